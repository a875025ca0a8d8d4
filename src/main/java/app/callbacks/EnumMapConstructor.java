/*
 * Pairs a final kind with one stored value whose type depends on the role. construct reads the
 * value as a java.lang.reflect.Type, while invoke reads it as a listener for kind 0 or as a result
 * source otherwise.
 */
package app.callbacks;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumMap;

public final class EnumMapConstructor implements util.Invocable.InvocableAction, reflection.InstanceConstructor {
    public final int kind;
    public final Object value;

    public EnumMapConstructor(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public Object construct() {
        // Only a parameterized type whose first argument is a plain class works, so EnumMap<Color,
        // String> gives new EnumMap(Color.class). A raw type, a wildcard or a generic key type
        // throws JsonException.
        Type type = (Type) this.value;
        if (type instanceof ParameterizedType) {
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (type2 instanceof Class) {
                return new EnumMap((Class) type2);
            }
            throw new json.JsonException("Invalid EnumMap type: " + type.toString());
        }
        throw new json.JsonException("Invalid EnumMap type: " + type.toString());
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((ActionTarget) obj).handle((events.EventListener) this.value);
                break;
            default:
                ((pipeline.Pipeline.ResultConsumer) obj).consume(((events.ResultSource) this.value).payload);
                break;
        }
    }

    public EnumMapConstructor(ActionTarget.EventInfo info, events.EventListener listener) {
        this.kind = 0;
        this.value = listener;
    }
}

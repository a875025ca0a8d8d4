/*
 * Animation spec that can build a vector animation from a value converter.
 */
package app.animation;

public interface AnimationFactory<T> extends AnimationSpecBase<T> {
    <V extends VectorValue> VectorAnimation<V> createAnimation(VectorConverter<T, V> converter);
}

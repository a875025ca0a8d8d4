/*
 * Holds a shared JSON serializer, built once when the class loads from a JsonConfigurator created
 * with argument 2.
 */
package app.serialization;

import app.builders.JsonConfigurator;

import app.serial.json.JsonFactory;
import app.serial.json.JsonSerializer;

public final class DurationSerializers {

    public static final JsonSerializer JSON = JsonFactory.create(new JsonConfigurator(2));
}

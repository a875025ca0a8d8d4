package app.codec;

import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.Value;

import java.io.IOException;
import java.util.Map;

/**
 * Reads the engine's MessagePack payloads.
 */
public final class MessageDecoder {
    public MessageUnpacker unpacker;

    /** The next value, which must be a map. */
    public Map<Value, Value> readMap() throws IOException {
        return unpacker.unpackValue().asMapValue().map();
    }
}

/*
 * Serializer that writes a TimeSpan as a long number of seconds and reads a long back as a
 * TimeSpan of that many seconds. Its descriptor declares a primitive long named DurationInSeconds.
 * The serializer and the descriptor are each exposed as one static instance.
 */
package app.serialization;

import kotlin.jvm.internal.Intrinsics;

import app.serial.KSerializer;

import app.serial.descriptors.DescriptorFactory;
import app.serial.descriptors.PrimitiveKind;
import app.serial.descriptors.SerialDescriptor;

import app.serial.encoding.Decoder;
import app.serial.encoding.Encoder;

import app.serial.internal.PrimitiveDescriptor;

import app.time.SpanUnit;
import app.time.TimeSpan;
import app.time.TimeSpans;

public final class DurationInSecondsSerializer implements KSerializer<TimeSpan> {

    public static final DurationInSecondsSerializer INSTANCE = new DurationInSecondsSerializer();

    public static final PrimitiveDescriptor DESCRIPTOR = DescriptorFactory.primitiveDescriptor("DurationInSeconds", PrimitiveKind.LongKind.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public final void serialize(Encoder encoder, Object t) {
        TimeSpan duration = (TimeSpan) t;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        int state = TimeSpan.DEFAULT_STATE;
        // Only the seconds value from TimeSpan.toLong is written, so any precision below one
        // second follows that conversion's rounding.
        encoder.encodeLong(TimeSpan.toLong(duration.rawValue, SpanUnit.SECONDS));
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        int state = TimeSpan.DEFAULT_STATE;
        // The decoded long is taken as seconds, converted to a raw span value, and wrapped in a
        // new TimeSpan.
        return new TimeSpan(TimeSpans.toTimeSpan(decoder.decodeLong(), SpanUnit.SECONDS));
    }
}

/*
 * Keeps only the stream; encoder maps are dropped.
 */
package protobuf;

import encoding.DefaultObjectEncoder;
import java.io.OutputStream;
import java.util.Map;

/** Stand-in for Firebase's protobuf encoder context. */
public final class ProtobufEncoderContext {

    public final OutputStream output;

    public ProtobufEncoderContext(OutputStream output, Map<?, ?> objectEncoders, Map<?, ?> valueEncoders, DefaultObjectEncoder fallbackEncoder) {
        this.output = output;
    }
}

package encoding;

import com.google.firebase.encoders.EncodingException;
import encoders.ObjectEncoder;
import protobuf.ProtobufEncoderContext;

/** Stand-in for the protobuf encoder's fallback for types without an encoder. */
public final class DefaultObjectEncoder implements ObjectEncoder {

    @Override
    public void encode(Object value, ProtobufEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}

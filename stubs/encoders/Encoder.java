package encoders;

import java.io.IOException;
import protobuf.ProtobufEncoderContext;

/** Stand-in for Firebase's encoder interface, without type arguments. */
public interface Encoder {

    void encode(Object value, ProtobufEncoderContext context) throws IOException;
}

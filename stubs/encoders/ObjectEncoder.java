package encoders;

/** Stand-in for Firebase's object encoder: an encoder of a whole message. */
public interface ObjectEncoder extends Encoder {
}

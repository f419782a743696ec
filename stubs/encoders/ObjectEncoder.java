package encoders;

/** Stand-in for Firebase's object encoder. */
public interface ObjectEncoder extends Encoder {
}

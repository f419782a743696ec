package provider;

/** Stand-in for the injection provider interface, without type arguments: get() supplies the value. */
public interface Provider {

    Object get();
}

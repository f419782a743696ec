package provider;

/** Stand-in for the injection provider interface, without type arguments. */
public interface Provider {

    Object get();
}

package inject;

/** Stand-in for the injection framework's instance factory. */
public final class InstanceFactory {

    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }
}

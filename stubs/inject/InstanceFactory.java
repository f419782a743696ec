package inject;

/** Stand-in for the injection framework's instance factory: the instance it supplies. */
public final class InstanceFactory {

    public final Object instance;

    public InstanceFactory(Object instance) {
        this.instance = instance;
    }
}

package kotlin.reflect.jvm.internal.impl.name;

/** Stand-in for kotlin-reflect's FqName (the real jar stays off the class path). */
public final class FqName {
    private final String name;

    public FqName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FqName && name.equals(((FqName) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}

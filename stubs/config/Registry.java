package config;

/** Stand-in for a markdown renderer's plugin registry. */
public interface Registry {
}

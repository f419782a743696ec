package config;

/** Stand-in for a markdown renderer's plugin registry (CompositeHolder implements it; configurePlugin is its entry). */
public interface Registry {
}

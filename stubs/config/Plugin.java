package config;

/** Stand-in for a markdown renderer's plugin. */
public interface Plugin {

    void configure(Registry registry);
}

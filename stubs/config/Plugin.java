package config;

/**
 * Stand-in for a markdown renderer's plugin: configure is called once with the registry, where a
 * plugin can have the plugins it depends on configured first.
 */
public interface Plugin {

    void configure(Registry registry);
}

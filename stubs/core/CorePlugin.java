package core;

import config.Plugin;
import config.Registry;

/** Stand-in for a markdown renderer's core plugin, which the registry orders first; it depends on no other plugin. */
public class CorePlugin implements Plugin {

    @Override
    public void configure(Registry registry) {
    }
}

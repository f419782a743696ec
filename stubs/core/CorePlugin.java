package core;

import config.Plugin;
import config.Registry;

/** Stand-in for a markdown renderer's core plugin. */
public class CorePlugin implements Plugin {

    @Override
    public void configure(Registry registry) {
    }
}

package app.quanonex.church

import keystore.AndroidKeyStoreProvider
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Provides the hosts that Application.onCreate needs before Robolectric creates it for each test:
 * the in-memory Android keystore.
 */
class HostSetup : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AndroidKeyStoreProvider.install()
    }
}

package app.quanonex.church

import app.quanonex.church.testing.TestBackend
import keystore.AndroidKeyStoreProvider
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Provides the hosts that Application.onCreate needs before Robolectric creates it for each test:
 * the in-memory Android keystore, and the backend stand-in that the app's base URL points at.
 */
class HostSetup : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        AndroidKeyStoreProvider.install()
        System.setProperty("app.backend.url", TestBackend.url)
    }
}

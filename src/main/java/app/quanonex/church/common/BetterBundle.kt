package app.quanonex.church.common

import android.os.Bundle

/**
 * The saved state of a screen, as handed to its controller.
 */
class BetterBundle(val bundle: Bundle)

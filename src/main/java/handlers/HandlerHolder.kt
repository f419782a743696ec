package handlers

import android.os.Handler

/**
 * An amount that is changed only on its handler's thread, in the order the changes were posted.
 */
class HandlerHolder(@JvmField val handler: Handler) {
    var amount = 0.0
}

/*
 * Holds an Android Handler alongside a mutable amount, initially 0.0.
 */
package handlers

import android.os.Handler

class HandlerHolder(@JvmField val handler: Handler) {
    var amount = 0.0
}

/*
 * Copies its constructor amount into the shared HandlerHolder whenever run.
 */
package updates

import handlers.HandlerHolder

class AmountUpdateRunnable(private val holder: HandlerHolder, private val amount: Double) : Runnable {

    override fun run() {
        holder.amount = amount
    }
}

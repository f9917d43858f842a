/*
 * Calls a block for each registered listener, either directly or through dispatchWithStackTrace.
 */
package app.cache4

import listeners.MapListenerRegistry

internal class ValueDispatcher<T : Any>(
    private val runOnThread: Boolean
) : MapListenerRegistry<T>() {

    override fun forEach(block: (T) -> Unit) {
        // Copying under the lock lets listeners register or unregister during dispatch without
        // breaking the iteration.
        synchronized(listeners) { listeners.values.toList() }.forEach {
            if (runOnThread) {
                it.listener.dispatchWithStackTrace { block(this) }
            } else {
                block(it.listener)
            }
        }
    }
}

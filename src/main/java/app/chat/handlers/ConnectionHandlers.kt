@file:JvmName("ConnectionHandlers")

package app.chat.handlers

import app.cache4.dispatchWithStackTrace
import app.chat.listener.ConnectionCallbacks

/**
 * Wraps this handler so that every callback is forwarded to it through [dispatchWithStackTrace].
 */
fun ConnectionHandler.toConnectionHandler(): ConnectionCallbacks {
    // Each override captures this@toConnectionHandler, so the wrapper keeps the original handler
    // referenced.
    return object : ConnectionCallbacks {
        override fun onConnected() {
            dispatchWithStackTrace(this@toConnectionHandler) { it.onConnected() }
        }

        override fun onDisconnected() {
            dispatchWithStackTrace(this@toConnectionHandler) { it.onDisconnected() }
        }

        override fun onUserConnected(userId: String) {
            dispatchWithStackTrace(this@toConnectionHandler) { it.onUserConnected(userId) }
        }

        override fun onUserDisconnected(userId: String) {
            dispatchWithStackTrace(this@toConnectionHandler) { it.onUserDisconnected(userId) }
        }

        /**
         * A rate limit is reported as onReconnectWait, passing waitTime through unchanged.
         */
        override fun onRateLimited(waitTime: Long) {
            dispatchWithStackTrace(this@toConnectionHandler) { it.onReconnectWait(waitTime) }
        }

        /**
         * A session expiry reaches the handler as onReconnectFailed, since ConnectionHandler has
         * no separate expiry callback.
         */
        override fun onSessionExpired() {
            dispatchWithStackTrace(this@toConnectionHandler) { it.onReconnectFailed() }
        }
    }
}

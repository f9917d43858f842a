/*
 * Adapts a ConnectionHandler to the ConnectionCallbacks interface. The returned object forwards
 * each callback to the wrapped handler inside dispatchWithStackTrace and passes the arguments
 * through unchanged. The JvmName annotation makes Java callers see these functions in a class
 * named ConnectionHandlers.
 */
@file:JvmName("ConnectionHandlers")

package app.chat.handlers

import app.cache4.dispatchWithStackTrace
import app.chat.listener.ConnectionCallbacks

/**
 * Wraps this handler so that every callback is forwarded to it through [dispatchWithStackTrace].
 */
internal fun ConnectionHandler.toConnectionHandler(): ConnectionCallbacks {
    return object : ConnectionCallbacks {
        override fun onConnected() {
            this@toConnectionHandler.dispatchWithStackTrace { onConnected() }
        }

        override fun onDisconnected() {
            this@toConnectionHandler.dispatchWithStackTrace { onDisconnected() }
        }

        override fun onUserConnected(userId: String) {
            this@toConnectionHandler.dispatchWithStackTrace { onUserConnected(userId) }
        }

        override fun onUserDisconnected(userId: String) {
            this@toConnectionHandler.dispatchWithStackTrace { onUserDisconnected(userId) }
        }

        /**
         * Rate limiting reaches the handler as onReconnectWait, with waitTime passed through as
         * is.
         */
        override fun onRateLimited(waitTime: Long) {
            this@toConnectionHandler.dispatchWithStackTrace { onReconnectWait(waitTime) }
        }

        /**
         * Session expiry is reported as onReconnectFailed; the handler gets no separate expiry
         * event.
         */
        override fun onSessionExpired() {
            this@toConnectionHandler.dispatchWithStackTrace { onReconnectFailed() }
        }
    }
}

// Stand-in for the chat SDK's exception class (an outside SDK no registry serves here): only the constructors and the
// code the app's chat code uses.
package com.sendbird.android.exception

/**
 * The chat SDK's error: a message or a wrapped cause, with the SDK's numeric error code (0 when
 * the thrower gives none). Callers build it as (message, code), (cause), (cause, code) and (message, cause, code) and read
 * `code`.
 */
open class SendbirdException : Exception {
    val code: Int

    constructor(message: String?, code: Int = 0) : super(message) {
        this.code = code
    }

    constructor(cause: Throwable?, code: Int = 0) : super(cause?.message, cause) {
        this.code = code
    }

    constructor(message: String?, cause: Throwable?, code: Int) : super(message, cause) {
        this.code = code
    }
}

/** An argument the caller passed is not valid (an empty id, a negative time); code 800110. */
class SendbirdInvalidArgumentsException(message: String?) : SendbirdException(message, 800110)

/** A call needs a connection or a logged-in user that is not there yet; code 800101. */
class SendbirdConnectionRequiredException(message: String?) : SendbirdException(message, 800101)

/** The connection to the chat server failed or stopped answering (with what failed, when known); code 800120. */
open class SendbirdNetworkException(message: String?, cause: Throwable? = null) : SendbirdException(message, 800120) {
    init {
        cause?.let { initCause(it) }
    }
}

/** The server did not answer a ping in time (the time since the ping was sent, in ms). */
class SendbirdPongTimedOutException(message: String?, val timeSinceLastPingSent: Long) : SendbirdNetworkException(message)

/** The socket is closed (or was never opened) when a frame is sent; code 800200. */
class SendbirdConnectionClosedException(message: String?) : SendbirdException(message, 800200)

/** A request sent on the socket got no answer in time, or the socket closed before it came; code 800180. */
class SendbirdAckTimeoutException(message: String?) : SendbirdException(message, 800180)

/** A connect was cancelled: disconnect() was called or the app went to the background while connecting; code 800102. */
class SendbirdConnectionCanceledException(message: String?) : SendbirdException(message, 800102)

/** The socket closed while connecting, after the fallback DNS lookup had failed too; code 800200. */
class SendbirdConnectionClosedAfterDnsException(message: String?) : SendbirdException(message, 800200)

/** The session token was revoked; code 400310. */
class SendbirdSessionRevokedException(message: String?) : SendbirdException(message, 400310)

/*
 * Sealed exception hierarchy for realtime call failures. Each nested subclass fixes its own
 * message and wraps the underlying cause. Because the base extends IllegalStateException, handlers
 * catching that type also catch these.
 */
package com.privomex.assistant.sdk.clients.realtime

@Suppress("Unused")
internal sealed class RealtimeCallException private constructor(
    private val detail: String,
    private val error: Throwable,
) : IllegalStateException(detail, error) {

    class ServerResponseException(cause: Throwable) :
        RealtimeCallException("Server Response Exception", cause)

    /**
     * The message embeds the status code, so code "503" gives "503 Error".
     */
    class UnhandledHttpStatusCodeException(val code: String, cause: Throwable) :
        RealtimeCallException("$code Error", cause)

    class RedirectResponseException(cause: Throwable) :
        RealtimeCallException("Redirect Response Exception", cause)

    class AuthorizationException(cause: Throwable) :
        RealtimeCallException("Authorization Error", cause)

    class Disconnected(cause: Throwable) : RealtimeCallException("Disconnected", cause)

    class UnhandledException(cause: Throwable) : RealtimeCallException("Unhandled Exception", cause)
}

package app.logging3

/**
 * The receiver supplies the tag. Both lambdas run on every call, even though logVerbose discards
 * the result.
 */
fun (() -> String).logLazily(block: () -> String) {
    DebugLog.logVerbose(this(), block())
}

fun (() -> String).logLazilyWithError(
    error: Throwable? = null,
    block: () -> String,
) {
    DebugLog.logWarning(this(), block())
    error?.let {
        DebugLog.logStackTrace(this(), it)
    }
}

/** The same calls with the tag passed first instead of as the receiver. */
@JvmName("logLazilyWithTag")
fun logLazily(tag: () -> String, block: () -> String) = tag.logLazily(block)

@JvmName("logLazilyWithErrorWithTag")
fun logLazilyWithError(tag: () -> String, error: Throwable?, block: () -> String) = tag.logLazilyWithError(error, block)

fun logErrorLazily(tag: () -> String, block: () -> String) = tag.logLazilyWithError(null, block)

/**
 * Logs the message made from the receiver, under the receiver's class name, and returns the
 * receiver so calls can be chained.
 */
inline fun <T : Any> T.log(message: (T) -> String): T = apply {
    DebugLog.logVerbose(javaClass.simpleName, message(this))
}

fun log(tag: () -> String, block: () -> String) = tag.logLazily(block)

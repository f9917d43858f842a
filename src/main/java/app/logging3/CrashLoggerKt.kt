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

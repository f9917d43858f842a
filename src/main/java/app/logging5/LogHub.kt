package app.logging5

object LogHub {
    val loggers = mutableListOf<Logger2>()
}

// Hands the lazily built message to every registered logger and returns the receiver.
internal inline fun <T> T.log(
    tag: String = "NotificationsModule",
    crossinline logMessage: T.() -> String
) = apply {
    // With no loggers registered the message is never built; otherwise each logger may build it
    // separately.
    LogHub.loggers.forEach { logger ->
        logger.log(tag = tag, logMessage = { logMessage() })
    }
}

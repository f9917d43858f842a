/*
 * Implements LogSink by evaluating each message lambda once per call, whatever the tag or error
 * passed.
 */
package com.privomex.widgets.legacy.ui

// Messages are built but not written anywhere.
class LogcatLogger: LogSink {
    override fun logDebug(tag: String,logMessage: () -> String) {
        // Any exception thrown inside the lambda propagates to the caller.
        logMessage()


    }

    override fun logInfo(tag: String,logMessage: () -> String) {
        logMessage()
    }
    override fun logError(
        tag: String,
        error: Throwable?,
        logMessage: () -> String

    ) {
        if (error != null) {
            logMessage()
        } else {
            logMessage()
        }
    }
}

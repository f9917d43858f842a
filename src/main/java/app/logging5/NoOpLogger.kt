/*
 * Is a Logger2 that writes nothing but still evaluates the message.
 */
package app.logging5

class NoOpLogger : Logger2 {

    override fun log(
        tag: String,
        logMessage: () -> String
    ) {
        // The lambda is still invoked, so any side effects of building the message run, and the
        // resulting text is discarded.
        logMessage()
    }
}

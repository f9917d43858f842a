// Stand-in for the chat SDK's public message sending status (the SDK is not served; src/main/java
// holds its internals under app.messageform, which name it there).
package app.messageform

/** Where a message stands on its way to the channel. */
enum class SendingStatus(val value: String) {
    PENDING("pending"),
    FAILED("failed"),
    SUCCEEDED("succeeded"),
}

// Stand-in for the chat SDK's public notification message status (the SDK is not served; the
// project's cache and notification collection name it): whether a notification has been read, with
// its value.
package app.messageform

enum class MessageStatus(val value: String) {
    SENT("SENT"),
    READ("READ"),
}

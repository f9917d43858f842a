// Stand-in for the chat SDK's public message sending status (the SDK is not served; the tree holds its
// internals under app.messageform, which name it there).
package app.messageform

/** Where a message stands on its way to the channel. */
enum class SendingStatus {
    PENDING,
    FAILED,
    SUCCEEDED;

    /** The status as the local cache stores it: its name in lower case. */
    val value: String get() = name.lowercase()
}

/*
 * Tags where a message list fetch came from; MessageListRequest sends value as sdk_source.
 */
package app.message.request

internal enum class MessageListSource(val value: String) {
    EXTERNAL_LEGACY("external_legacy"),
    EXTERNAL_COLLECTION("external_collection"),
    INTERNAL_BACKSYNC("internal_backsync"),
    INTERNAL_FILL_GAP("internal_fill_gap")
}

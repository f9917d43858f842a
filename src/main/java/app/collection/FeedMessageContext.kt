package app.collection

/**
 * Information object for message-related events of a feed channel: only where they came from.
 */
class FeedMessageContext(
    collectionEventSource: CollectionEventSource
) : BaseMessageContext(collectionEventSource) {
    override fun toString(): String {
        return "FeedMessageContext() ${super.toString()}"
    }
}

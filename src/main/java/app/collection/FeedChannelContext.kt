/*
 * Channel context for feed channels that only adds its own prefix to the base toString.
 */
package app.collection

class FeedChannelContext(
    collectionEventSource: CollectionEventSource,
    eventDetail: ChannelEvent
) : BaseChannelContext(
    collectionEventSource = collectionEventSource,
    eventDetail = eventDetail
) {
    override fun toString(): String = "FeedChannelContext() " + super.toString()
}

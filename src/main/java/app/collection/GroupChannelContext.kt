/*
 * Passes an event source and detail to the base context; toString adds this class's label.
 */
package app.collection

class GroupChannelContext(collectionEventSource: CollectionEventSource, eventDetail: ChannelEvent) :
    BaseChannelContext(collectionEventSource, eventDetail)
{
    override fun toString(): String {
        return "GroupChannelContext() ${super.toString()}"
    }
}

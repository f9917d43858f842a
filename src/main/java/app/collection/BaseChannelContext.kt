package app.collection

sealed class BaseChannelContext(
    val collectionEventSource: CollectionEventSource,
    private val eventDetail: ChannelEvent
) : NamedSource {
    /**
     * Contexts built from the same event source share its trace name.
     */
    override val name: String get() = collectionEventSource.name

    /**
     * @return true if the collection event source is from an event
     */
    open val isFromEvent: Boolean get() = collectionEventSource.isFromEvent

    /**
     * The event detail is left out of this string.
     */
    override fun toString(): String =
        "BaseChannelContext(collectionEventSource=$collectionEventSource, traceName='$name', isFromEvent=$isFromEvent)"
}

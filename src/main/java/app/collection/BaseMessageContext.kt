/*
 * Carries the event source behind a message event, and reads its name and its from-event flag from
 * that source each time they are accessed.
 */
package app.collection

/**
 * Information object for message-related events.
 */
sealed class BaseMessageContext(
    val collectionEventSource: CollectionEventSource
) : NamedSource {
    override val name: String
        get() = collectionEventSource.name

    open val isFromEvent: Boolean
        get() = collectionEventSource.isFromEvent

    override fun toString(): String {
        return "BaseMessageContext(collectionEventSource=${collectionEventSource}, " +
            "traceName='${name}', isFromEvent=${isFromEvent})"
    }
}

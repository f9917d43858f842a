/*
 * Callback that EventBus invokes with an event type and a payload whose type is chosen at the call
 * site.
 */
package app.bus

interface EventSubscriber {
    fun <T> onEvent(event: EventType, payload: T)
}

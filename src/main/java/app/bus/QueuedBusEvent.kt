/*
 * Holds an event and its payload that EventBus received before any subscriber for that type
 * existed.
 */
package app.bus

data class QueuedBusEvent<T>(
    val event: EventType,
    val payload: T
)

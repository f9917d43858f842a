/*
 * A process-wide bus that hands each published payload to the one subscriber registered for its
 * EventType, or queues it until that type gets a subscriber. Subscribing replays the queued events
 * of that type in the order they arrived, then drops them from the queue.
 */
package app.bus

object EventBus {
    val pendingEvents = ArrayList<QueuedBusEvent<*>>()
    val subscribers = LinkedHashMap<EventType, EventSubscriber>()

    fun <T> publish(event: EventType, payload: T) {
        subscribers[event]?.onEvent(event, payload) ?: run {
            pendingEvents.add(QueuedBusEvent(event, payload))
        }
    }

    fun subscribe(event: EventType, subscriber: EventSubscriber) {
        // Only the first subscriber for a type is kept, and later calls for that type are ignored
        // until unsubscribe removes it.
        if (!subscribers.containsKey(event)) {
            subscribers[event] = subscriber

            // Deliver events that were queued before this subscriber registered
            pendingEvents.toList().forEach {
                // The subscriber is already registered at this point, so publish delivers the
                // event instead of queuing it again.
                if (it.event == event) {
                    publish(it.event, it.payload)
                }
            }

            pendingEvents.removeAll { it.event == event }
        }
    }

    fun unsubscribe(event: EventType) {
        subscribers.remove(event)
    }
}

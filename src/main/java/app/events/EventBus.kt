/*
 * Dispatches a value to the handlers subscribed under an event definition, where each definition
 * maps to a lock-free linked list whose subscription nodes carry the handlers. A failing handler
 * does not stop dispatch: failures are gathered and the first is rethrown once the walk ends.
 */
package app.events

import app.collections.LookupMap
import app.handles.Disposable
import io.ktor.util.internal.LockFreeLinkedListHead
import io.ktor.util.internal.LockFreeLinkedListNode

class EventBus {
    private val subscriptions = LookupMap<EventDefinition<*>, LockFreeLinkedListHead>()

    fun <T> raise(definition: EventDefinition<T>, value: T) {
        var exception: Throwable? = null
        subscriptions.get(definition)?.let { subscriptionList ->
            var currentNode = subscriptionList.e() as LockFreeLinkedListNode
            // The walk ends on arriving back at the head, so nodes that are not subscriptions are
            // stepped past, not invoked.
            while (currentNode != subscriptionList) {
                if (currentNode is Subscription) {
                    try {
                        (currentNode.handler as (T) -> Unit).invoke(value)
                    } catch (e: Throwable) {
                        // Since addSuppressed returns Unit, the elvis branch runs only for the
                        // first failure, and later failures are attached to it.
                        exception?.addSuppressed(e) ?: run {
                            exception = e
                        }
                    }
                }
                currentNode = currentNode.f()
            }
        }
        exception?.let {
            throw it
        }
    }

    private class Subscription(val handler: Function1<*, Unit>) : LockFreeLinkedListNode(), Disposable {
        override fun dispose() {
            this.i()
        }
    }
}

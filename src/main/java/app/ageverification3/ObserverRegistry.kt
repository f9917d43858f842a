/*
 * Holds a set of consumers and hands each notified value to all of them. Adding the same consumer
 * twice registers it once.
 */
package app.ageverification3

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.Consumer

@StabilityInferred(parameters = 0) class ObserverRegistry<T> {
    private val listeners = mutableSetOf<Consumer<T>>()

    fun addListener(listener: Consumer<T>) {
        listeners.add(listener)
    }

    fun notifyListeners(data: T) {
        // Consumers run in the order added, because mutableSetOf keeps insertion order.
        listeners.forEach { it.accept(data) }
    }

    fun removeListener(listener: Consumer<T>) {
        listeners.remove(listener)
    }
}

package app.ageverification3

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.Consumer as Callback2

@StabilityInferred(parameters = 0) class ObserverRegistry<T> {
    /**
     * A set, so a listener added twice is notified once; mutableSetOf keeps insertion order.
     */
    private val listeners = mutableSetOf<Callback2<T>>()

    fun addListener(listener: Callback2<T>) {
        listeners.add(listener)
    }

    fun notifyListeners(data: T) {
        listeners.forEach { it.accept(data) }
    }

    fun removeListener(listener: Callback2<T>) {
        listeners.remove(listener)
    }
}

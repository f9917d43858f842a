/*
 * Keeps listeners in a map keyed by string, locking on the map for every access. Listeners added
 * without a key are stored under their identity hash code as a decimal string, which is the only
 * key unsubscribe looks up.
 */
package listeners

internal open class MapListenerRegistry<T> : ListenerRegistry<T> {
    internal val listeners = mutableMapOf<String, ListenerHolder<T>>()
    /**
     * A repeated key replaces the earlier holder without error.
     */
    override fun subscribe(key: String, listener: T, isInternal: Boolean) {
        synchronized(listeners) { listeners.put(key, ListenerHolder(listener, isInternal)) }
    }

    override fun subscribe(listener: T) {
        subscribe(System.identityHashCode(listener).toString(), listener)
    }

    /**
     * Finds only listeners stored under their identity-hash key; one subscribed under a custom key
     * returns null here and needs removeByKey.
     */
    override fun unsubscribe(listener: T): T? = synchronized(listeners) {
        listeners.remove(System.identityHashCode(listener).toString())?.listener
    }

    // Removes listeners and returns them as (key, listener, isInternal); internal ones stay unless clearInternal is set.
    internal open fun clearAll(clearInternal: Boolean): List<Triple<String, T, Boolean>> = synchronized(listeners) {
        val entries = if (clearInternal) {
            listeners.toList().also { listeners.clear() }
        } else {
            val internalListeners =
                listeners.filterValues { !it.isInternal }.also { it.keys.forEach { k -> listeners.remove(k) } }
            internalListeners.toList()
        }
        return entries.map { Triple(it.first, it.second.listener, it.second.isInternal) }
    }

    internal open fun removeByKey(key: String): T? = synchronized(listeners) { listeners.remove(key)?.listener }

    // Calls block on every listener (see forEach).
    internal fun broadcast(block: T.() -> Unit) = forEach { it.block() }

    internal open fun forEach(block: (T) -> Unit) {
        // Values are copied under the lock and called outside it, so a listener that subscribes or
        // unsubscribes during the call does not disturb this iteration.
        synchronized(listeners) { listeners.values.toMutableList() }.forEach { block(it.listener) }
    }
}

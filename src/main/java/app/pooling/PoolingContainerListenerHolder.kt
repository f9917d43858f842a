package app.pooling

/**
 * Container class for [PoolingContainerListener]s, holding them in the correct
 * order so that we can correctly call them on release.
 */
internal class PoolingContainerListenerHolder {
    /**
     * Kept in registration order. The same listener may be added twice and is then called twice.
     */
    private val listeners = ArrayList<PoolingContainerListener>()

    /**
     * Calls all listeners here in correct order, from bottom up.
     */
    fun releaseAll() {
        // Runs in reverse, so the most recently added listener is called first. Listeners stay
        // registered after release.
        for (q in listeners.lastIndex downTo 0) {
            listeners[q].onRelease()
        }
    }

    /**
     * Add the given [listener] to the list of listeners
     */
    fun addListener(listener: PoolingContainerListener) {
        listeners.add(listener)
    }

    /**
     * Remove the given [listener] from the list of listeners
     */
    fun removeListener(listener: PoolingContainerListener) {
        // Removes only the first matching entry.
        listeners.remove(listener)
    }
}

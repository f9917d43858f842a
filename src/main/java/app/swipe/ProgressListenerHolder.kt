package app.swipe

/**
 * Being sealed, every subclass must sit in this package and module.
 */
sealed class ProgressListenerHolder(progressListener: SwipeMarker?) {
    /**
     * Not taken from the constructor argument; always null.
     */
    val progressListener: SwipeMarker? = null
}

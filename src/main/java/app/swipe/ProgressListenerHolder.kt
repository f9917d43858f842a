package app.swipe

/**
 * Being sealed, every subclass must sit in this package and module.
 */
sealed class ProgressListenerHolder(progressListener: SwipeMarker?) {
    /**
     * Taken from the constructor argument.
     */
    val progressListener: SwipeMarker? = progressListener
}

package app.pooling

/**
 * Interface definition for a callback to be invoked when a view is released
 * for re-use by the app.
 */
fun interface PoolingContainerListener {
    /**
     * Called when this view has been released by the app as unused or inactive.
     */
    fun onRelease()
}

package initializers

/**
 * Common interface for app initializers.
 */
interface Initializer {

    /**
     * Performs initialization.
     */
    fun initialize()
}

package initializers

/**
 * Stands in for any Initializer when no work should run.
 */
class NoOpInitializer : Initializer {

    /**
     * This is a do nothing initializer.
     */

    override fun initialize() =
        Unit
}

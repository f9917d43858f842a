package logbridge

/**
 * Holds the [Logger] set at start-up (AnalyticsInitializer); a later call replaces it.
 */
object ServiceFeeUiModel {

    @Volatile
    private var logger: Logger? = null

    fun setLogger(logger: Logger) {
        this.logger = logger
    }
}

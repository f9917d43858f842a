package app.auth7

/**
 * Only this object can change these flags, and nothing shown assigns them, so both read false.
 */
object FeatureFlags : AuthOverrides {
    override var isFirstFlag: Boolean = false
        private set
    override var isSecondFlag: Boolean = false
        private set
}

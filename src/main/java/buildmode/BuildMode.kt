package buildmode

/**
 * Process-wide debug flag, set once by the Application before start-up runs.
 */
object BuildMode {

    @Volatile
    private var enabled: Boolean = false

    fun setEnabled(isEnabled: Boolean) {
        enabled = isEnabled
    }

    fun isEnabled(): Boolean = enabled
}

/*
 * Keeps the latest screen as name and hash code, readable from any thread through @Volatile.
 */
package app.logging3

object LastScreenTracker {

    @Volatile
    var lastScreen: String = UNDEFINED_SCREEN_IDENTIFIER
        private set

    fun recordScreen(simpleName: String, hashCode: Int, crashLogger: CrashLogger) {
        lastScreen = "$simpleName $hashCode"
        // Only the name, without the hash code, goes to the crash key.
        crashLogger.setCustomKey(CrashLogger.CrashLogKey.LAST_SCREEN, simpleName)
    }

    private const val UNDEFINED_SCREEN_IDENTIFIER = "undefined"
}

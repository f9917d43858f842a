package support

import com.renvalio.kirk.debugLog

/**
 * Debug trace of Kirk's log upload; written only when Kirk's debug flag is on.
 */
internal object KirkLogger {
    fun log() = debugLog { "Kirk log upload" }
}

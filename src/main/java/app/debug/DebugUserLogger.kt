package app.debug

import android.app.Application
import app.model3.Configuration
import app.model3.UserDetails

/**
 * Keeps the debug logging flag taken from the configuration.
 */
object DebugUserLogger {
    /**
     * Volatile so a value set by init on one thread is seen by logUserDetails on any other.
     */
    @Volatile
    private var debugEnabled = false


    fun addListener(listener: () -> Unit) {
        // Listeners are not used.
    }

    fun logUserDetails(userDetails: UserDetails?) {
        if (debugEnabled) {
            userDetails.toString()
        }
    }

    fun init(application: Application, configuration: Configuration) {
        configuration.enableDebugLogging
        debugEnabled = configuration.enableDebugLogging
    }

}

package system.events

import app.experiment.targeting.AppEventType
import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 *  A crash handler
 */
class AppCrashHandler {

    /**
     * Crash callback block
     */
    private var block: ((SystemEventData) -> Unit)? = null

    /**
     * Thread exception handler that will be replaced
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * New thread exception handler
     */
    private val handler = Thread.UncaughtExceptionHandler { thread, throwable ->
        runBlocking {

            // Crash data
            this@AppCrashHandler.block?.invoke(SystemEventData().apply {
                b("systemEvent", AppEventType.APP_CRASH)
            })

            // Blocks the crashing thread for 500 ms so the callback can finish before the previous
            // handler gets the exception.
            delay(500) // Wait a bit

        }

        // Passes the crash on to the handler installed before this object was built. If there was
        // none, nothing more happens.
        this.defaultHandler?.uncaughtException(thread, throwable)
    }

    /**
     * Initialise the handler
     */
    init {
        try {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        } catch (t: SecurityException) {
            // If installing is refused, the previous handler stays in place and crashes never
            // reach the block.
            Logger.logError("Exception handler failed to start.")
        }
    }

    /**
     * Add crash callback block
     */
    fun setBlock(block: (SystemEventData) -> Unit) {
        this.block = block
    }
}

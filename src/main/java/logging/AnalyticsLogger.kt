package logging

import android.util.Log

/**
 * Log output of the analytics trackers, under each tracker's own tag. Messages are built only
 * when they are written.
 */
object AnalyticsLogger {
    fun logDebug(taggable: Taggable, message: () -> String) {
        Log.d(taggable.tag(), message())
    }

    fun logError(taggable: Taggable, throwable: Throwable, message: () -> String) {
        Log.e(taggable.tag(), message(), throwable)
    }
}

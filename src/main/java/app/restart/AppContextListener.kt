package app.restart

import android.content.Context

/**
 * Subscribe to be aware of when the application context becomes available.
 */
interface AppContextListener {
    /**
     * Called once the full [Context] of the app becomes available.
     */
    fun attachContext(context: Context)
}

package app.restart

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Knows how to restart the application.
 */
interface RestartHandler {
    /**
     * Restarts the application with a new intent expected as the first thing the new instance
     * of the app opens.
     * @param activity Current activity that starts the restart.
     * @param initialIntentAfterRestart  Will be the first intent to lead new instance of the app. If
     * set to `null` the app is expected to open the default page.
     */
    fun restartApplication(activity: AppCompatActivity, initialIntentAfterRestart: Intent? = null)
}

/*
 * Declares the callbacks the navigation layer uses to report each kind of navigation, along with a
 * no-op implementation. NavigationLogger implements the same contract by writing to a tracker.
 */
package app.nav.log

import android.content.Context
import android.content.Intent
import app.nav.core.Destination
import app.nav.intent.ActivityResultDestination
import app.nav.intent.IntentDestination

interface NavigationListener {
    fun logActivityResult(context: Context, destination: ActivityResultDestination, intent: Intent)

    fun logNavigate(context: Context, destination: IntentDestination, intent: Intent)

    /**
     * The result of the transform is the first parameter and the input destination is the second.
     */
    fun logTransform(transformedDestination: IntentDestination, destination: IntentDestination)

    fun logToStack(context: Context, destinations: List<Destination>, intent: Intent)

    fun logForResult(context: Context, destination: IntentDestination, intent: Intent)

    /**
     * Every method here has an empty body, so passing this object turns navigation logging off
     * while callers still hold a non-null listener.
     */
    object NoOpNavigationListener : NavigationListener {
        override fun logActivityResult(context: Context, destination: ActivityResultDestination, intent: Intent) {
        }

        override fun logNavigate(context: Context, destination: IntentDestination, intent: Intent) {
        }

        override fun logTransform(transformedDestination: IntentDestination, destination: IntentDestination) {
        }

        override fun logToStack(context: Context, destinations: List<Destination>, intent: Intent) {
        }

        override fun logForResult(context: Context, destination: IntentDestination, intent: Intent) {
        }
    }
}

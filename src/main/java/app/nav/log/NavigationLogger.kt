/*
 * Writes navigation events to a NavigationTracker as readable lines. Each callback that carries an
 * Intent resolves the target activity's short class name and logs a summary line of the form
 * caller -> activity (destination). It then logs the full Intent as a second entry, so every such
 * event produces two tracker calls.
 */
package app.nav.log

import android.content.Context
import android.content.Intent
import app.nav.core.Destination
import app.nav.intent.ActivityResultDestination
import app.nav.intent.IntentDestination
import navigation6.LoggingNavigationTracker
import navigation6.NavigationTracker

class NavigationLogger(
    private val logger: NavigationTracker = LoggingNavigationTracker()
) : NavigationListener {

    private fun logIntent(intent: Intent) {
        logger.trackNavigation("Intent", intent.toString())
    }

    /**
     * Resolves the intent with flags 0 and keeps the part after the last dot, so
     * a.b.CheckoutActivity becomes CheckoutActivity. If packageManager, the match or its
     * activityInfo is null, the name is Unmatched.
     */
    private fun resolveActivityName(context: Context, intent: Intent): String {
        return context.packageManager?.resolveActivity(intent, 0)?.activityInfo?.name?.substringAfterLast(".") ?: "Unmatched"
    }

    override fun logActivityResult(context: Context, destination: ActivityResultDestination, intent: Intent) {
        val activityClass = resolveActivityName(context, intent)

        logger.trackNavigation(
            "For Activity Result",
            "${context::class.java.simpleName} -> $activityClass (${destination.destination})"
        )

        logIntent(intent)
    }

    override fun logNavigate(context: Context, destination: IntentDestination, intent: Intent) {
        val activityClass = resolveActivityName(context, intent)

        logger.trackNavigation(
            "Navigate",
            "${context::class.java.simpleName} -> $activityClass ($destination)"
        )

        logIntent(intent)
    }

    /**
     * Prints the original destination first and the transformed one second, using Kotlin simple
     * class names. For anonymous classes those names print as null.
     */
    override fun logTransform(transformedDestination: IntentDestination, destination: IntentDestination) {
        logger.trackNavigation(
            "Transform Destination",
            "${destination::class.simpleName} -> ${transformedDestination::class.simpleName}"
        )
    }

    /**
     * The same intent is resolved once per destination. A stack of three destinations therefore
     * yields six entries that share one activity name, and an empty list logs nothing.
     */
    override fun logToStack(context: Context, destinations: List<Destination>, intent: Intent) {
        destinations.forEach {
            val activityClass = resolveActivityName(context, intent)

            logger.trackNavigation(
                "To Stack",
                "${context::class.java.simpleName} -> $activityClass ($it)"
            )

            logIntent(intent)
        }
    }

    override fun logForResult(context: Context, destination: IntentDestination, intent: Intent) {
        val activityClass = resolveActivityName(context, intent)

        logger.trackNavigation(
            "For Result",
            "${context::class.java.simpleName} -> $activityClass ($destination)"
        )

        logIntent(intent)
    }
}

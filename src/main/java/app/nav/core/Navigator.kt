package app.nav.core

import android.content.Context
import android.content.Intent
import app.nav.intent.IntentDestination
import app.nav.launch.DestinationLauncher
import navigation6.NavigationTracker

open class Navigator(
    private val logger: NavigationTracker = NavigationTracker.NoOpNavigationTracker
) {

    // Registered handlers, checked in the order they were added.
    private val handlers: MutableSet<DestinationLauncher> = mutableSetOf()

    // Registers a handler that can launch specific destination types.
    fun addHandler(handler: DestinationLauncher): Navigator {
        // A set ignores a handler added twice. mutableSetOf keeps first-insertion order.
        handlers += handler
        // Returns this so registrations can be chained.
        return this
    }

    /**
     * Creates a new Intent that can launch the specified IntentDestination.
     *
     * @param context The context to use to get the Intent for.
     * @param destination The destination to navigate to.
     *
     * @return The Intent that can launch the specified IntentDestination.
     */
    open fun createIntent(context: Context, destination: IntentDestination): Intent {
        // The first matching handler wins, so earlier registrations take precedence. Throws
        // IllegalStateException when none match.
        val handler = handlers.firstOrNull { it.canHandle(destination) }
            ?: error("No handler registered that can handle $destination")

        return handler.createIntent(context, destination)
    }

    /**
     * Initiates a navigation for the specified destination.
     *
     * @param context The context to use to initiate the navigation.
     * @param destination The destination to navigate to.
     */
    open fun navigate(context: Context, destination: Destination) {
        // Same lookup as createIntent: first match wins, and no match throws.
        val handler = handlers.firstOrNull { it.canHandle(destination) }
            ?: error("No handler registered that can handle $destination")

        handler.launch(context, destination)
    }
}

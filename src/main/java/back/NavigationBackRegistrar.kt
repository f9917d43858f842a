package back

import androidx.activity.OnBackPressedDispatcher
import androidx.navigationevent.NavigationEventDispatcher

/**
 * Helper to register and un-register [NavigationBackHandler]
 * and its [androidx.activity.OnBackPressedCallback] properly.
 *
 * This is a convenience alternative to calling
 * - [NavigationBackHandler.navigationHandler].remove()
 * - [NavigationBackHandler.onBackCallback].remove()
 *
 * This will automatically handle whether the navigation event dispatcher
 * (if non-null) or [OnBackPressedDispatcher] should be used, based on what was
 * provided to the constructor
 */
class NavigationBackRegistrar(
    private val navigationEventDispatcher: NavigationEventDispatcher?,
    private val onBackPressedDispatcher: OnBackPressedDispatcher?,
) {
    /**
     * With neither dispatcher there is nothing to register with, so construction fails.
     */
    init {
        require((navigationEventDispatcher != null) || (onBackPressedDispatcher != null)) {
            "At least one dispatcher (NavigationEventDispatcher or OnBackPressedDispatcher) must be non-null."
        }
    }

    /**
     * When both dispatchers are present, the navigation event dispatcher is always used.
     */
    fun register(handler: NavigationBackHandler) {
        when {
            navigationEventDispatcher != null -> navigationEventDispatcher.addHandler(handler.navigationHandler)
            onBackPressedDispatcher != null -> onBackPressedDispatcher.addCallback(handler.onBackCallback)
            else -> error("Unreachable")
        }
    }

    /**
     * Same branch order as register, so this removes exactly the handler register added. The else
     * branches can't run because init requires a dispatcher.
     */
    fun unregister(handler: NavigationBackHandler) {
        when {
            navigationEventDispatcher != null -> handler.navigationHandler.remove()
            onBackPressedDispatcher != null -> handler.onBackCallback.remove()
            else -> error("Unreachable")
        }
    }
}

package back

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import j6.b_2
import j6.e_2
import j6.g_2

/**
 * Base class for handling Back in composables
 *
 * This class wraps both an [OnBackPressedCallback] and a navigation event handler, allowing to receive back
 * navigation events from either an OnBackPressedDispatcher or a NavigationEventDispatcher,
 * see [NavigationBackRegistrar].
 */
abstract class NavigationBackHandler(private val info: g_2) {
    /**
     * Starts disabled. No back events arrive until enabledState is set to true.
     */
    val onBackCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            this@NavigationBackHandler.onBackPressed()
        }

        override fun handleOnBackStarted(backEvent: BackEventCompat) {
            this@NavigationBackHandler.onBackStarted(backEvent)
        }

        override fun handleOnBackProgressed(backEvent: BackEventCompat) {
            this@NavigationBackHandler.onBackProgressed(backEvent)
        }

        override fun handleOnBackCancelled() {
            this@NavigationBackHandler.onBackCancelled()
        }
    }
    /**
     * Routes to the same methods as onBackCallback, so a subclass handles back once, whichever
     * dispatcher delivers it.
     */
    val navigationHandler: e_2<g_2> = object : e_2<g_2>(info, false) {
        override fun p() {
            this@NavigationBackHandler.onBackPressed()
        }

        override fun r(event: b_2) {
            // Wrapped into BackEventCompat so subclasses see a single event type from both
            // sources.
            this@NavigationBackHandler.onBackStarted(BackEventCompat(event))
        }

        override fun q(event: b_2) {
            this@NavigationBackHandler.onBackProgressed(BackEventCompat(event))
        }

        override fun o() {
            this@NavigationBackHandler.onBackCancelled()
        }
    }

    /**
     * Reads true only when both handlers are enabled. Writing updates both together so they never
     * disagree.
     */
    open var enabledState: Boolean
        get() {
            return onBackCallback.isEnabled && navigationHandler.m()
        }
        set(value) {
            onBackCallback.isEnabled = value
            navigationHandler.x(value)
        }

    /**
     * Handle back pressed event.
     *
     * This is called by either underlying handler.
     */
    abstract fun onBackPressed()

    /**
     * Handle back started event.
     */
    open fun onBackStarted(event: BackEventCompat) =
        Unit

    /**
     * Handle back progressed event.
     */
    open fun onBackProgressed(event: BackEventCompat) =
        Unit

    /**
     * Handle back cancelled event.
     */
    open fun onBackCancelled() =
        Unit
}

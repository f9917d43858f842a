package back

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.navigationevent.NavigationEvent
import androidx.navigationevent.NavigationEventHandler
import androidx.navigationevent.NavigationEventInfo

/**
 * Base class for handling Back in composables
 *
 * This class wraps both an [OnBackPressedCallback] and a navigation event handler, allowing to receive back
 * navigation events from either an OnBackPressedDispatcher or a NavigationEventDispatcher,
 * see [NavigationBackRegistrar].
 */
abstract class NavigationBackHandler(private val info: NavigationEventInfo) {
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
    val navigationHandler: NavigationEventHandler<NavigationEventInfo> = object : NavigationEventHandler<NavigationEventInfo>(info, false) {
        override fun onBackCompleted() {
            this@NavigationBackHandler.onBackPressed()
        }

        override fun onBackStarted(event: NavigationEvent) {
            // Wrapped into BackEventCompat so subclasses see a single event type from both
            // sources.
            this@NavigationBackHandler.onBackStarted(BackEventCompat(event))
        }

        override fun onBackProgressed(event: NavigationEvent) {
            this@NavigationBackHandler.onBackProgressed(BackEventCompat(event))
        }

        override fun onBackCancelled() {
            this@NavigationBackHandler.onBackCancelled()
        }
    }

    /**
     * Reads true only when both handlers are enabled. Writing updates both together so they never
     * disagree.
     */
    open var enabledState: Boolean
        get() {
            return onBackCallback.isEnabled && navigationHandler.isBackEnabled
        }
        set(value) {
            onBackCallback.isEnabled = value
            navigationHandler.isBackEnabled = value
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

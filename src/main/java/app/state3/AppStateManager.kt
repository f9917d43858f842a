package app.state3

import android.app.Activity
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Manager for app state.
 * Emits events when the app switches to the foreground.
 */
interface AppStateManager {
    /**
     * App state event
     */
    sealed interface AppStateEvent {
        /**
         * Event emitted when the app switches to the foreground.
         */
        data object Foregrounded : AppStateEvent

        /**
         * Carries the created activity itself, one event per creation.
         */
        data class Created(val activity: Activity) : AppStateEvent

        /**
         * Carries the started activity itself. This fires on every start, so the same activity can
         * appear repeatedly.
         */
        data class Started(val activity: Activity) : AppStateEvent
    }

    /**
     * App state.
     */
    enum class AppState {
        /**
         * App has passed through creation, but is yet to be foregrounded.
         */
        NotLaunched,

        /**
         * App has been loaded. It is at least in the background, and may or may not be in the
         * foreground (let's not split hairs)
         */
        Launched,
    }

    /**
     * State flow that emits the current app state.
     */
    val state: StateFlow<AppState>

    /**
     * Flow that will emit when [AppStateEvent].
     */
    val event: SharedFlow<AppStateEvent>

    /**
     * Initialises the app state manager. This will register this component to receive
     * lifecycle events so it can emit to event flow.
     */
    fun initialize()

    /**
     * Reads the app state again from the process lifecycle as it is now: Launched once the process
     * has been resumed (the app launched use case calls it when the app comes to the foreground).
     */
    fun refreshState()
}

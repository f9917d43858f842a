/*
 * Tracks whether the app has reached the foreground and publishes process and activity lifecycle
 * events as flows. initialize registers the object as a process lifecycle observer and as activity
 * callbacks. After that, onResume moves state to Launched and emits Foregrounded, while activity
 * creation and start emit Created and Started carrying the activity. State only ever moves from
 * NotLaunched to Launched, and refreshState lets a caller catch up when the process is already
 * resumed. Events are emitted from coroutines launched on the given scope.
 */
package app.state3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.state3.AppStateManager.AppState
import app.state3.AppStateManager.AppStateEvent
import com.renvalio.di.config.AppComponentConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Implementation of [AppStateManager]. Emits changes to the app state
 */
internal class AppStateManagerImpl(
    private val scope: CoroutineScope,
    private val application: Application,
    private val appComponentConfig: AppComponentConfig,
    private val getProcessLifeCycle: () -> Lifecycle = { ProcessLifecycleOwner.get().lifecycle },
) : AppStateManager,
    DefaultLifecycleObserver,
    Application.ActivityLifecycleCallbacks {

    private val mutableState: MutableStateFlow<AppState> = MutableStateFlow(AppState.NotLaunched)
    override val state: StateFlow<AppState> = mutableState.asStateFlow()

    // With no replay or buffer, emit suspends until every subscriber takes the event, and an event
    // sent while nothing collects is dropped.
    private val mutableEvents = MutableSharedFlow<AppStateEvent>()
    override val event: SharedFlow<AppStateEvent> = mutableEvents.asSharedFlow()

    private fun registerCallbacks() {
        getProcessLifeCycle().addObserver(this) // Register component as LifecycleObserver
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun initialize() {
        // Under UI tests, registration is launched on the immediate main dispatcher; otherwise it
        // runs synchronously on the calling thread.
        if (appComponentConfig.isRunningUiTest) {
            scope.launch(Dispatchers.Main.immediate) {
                // The lifecycle can only be touched on the main thread.
                registerCallbacks()
            }
        } else {
            registerCallbacks()
        }
    }

    override fun refreshState() {
        // Only moves to Launched, as onResume does; a process not yet resumed keeps its state.
        if (getProcessLifeCycle().currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            mutableState.value = AppState.Launched
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        scope.launch {
            mutableEvents.emit(AppStateEvent.Created(activity))
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        scope.launch {
            mutableEvents.emit(AppStateEvent.Started(activity))
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onResume(owner: LifecycleOwner) {
        scope.launch {
            var newState: AppState
            // The compareAndSet loop retries until the write lands; since the new value is always
            // Launched, it stops once state is Launched.
            do {
                val currentState = mutableState.value
                newState = AppState.Launched
            } while (!mutableState.compareAndSet(currentState, newState))
            // Foregrounded is emitted on every resume, even when state was already Launched.
            mutableEvents.emit(AppStateEvent.Foregrounded)
        }
    }
}

/*
 * Listens to app state events and records which activity was last started, skipping
 * WeldeTorRepository activities; initialize must be called for any recording to begin.
 */
package app.startup.initializer

import android.app.Activity
import app.logging3.CrashLogger
import app.logging3.LastScreenTracker
import app.state3.AppStateManager
import app.weldetor.repository.WeldeTorRepository
import initializers.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LastScreenInitializer(
    private val appStateManager: AppStateManager,
    private val scope: CoroutineScope,
    private val setLastScreen: (Activity) -> Unit
) : Initializer {
    private val screenTag = "LastScreenInitializer"

    /**
     * Default recorder: passes the activity's simple class name and its hashCode, with
     * crashLogger, to LastScreenTracker.recordScreen.
     */
    constructor(appStateManager: AppStateManager, crashLogger: CrashLogger, scope: CoroutineScope) : this(
        appStateManager = appStateManager,
        scope = scope,
        setLastScreen = {
            val simpleName = it::class.java.simpleName
            LastScreenTracker.recordScreen(simpleName, it.hashCode(), crashLogger)
        }
    )

    override fun initialize() {
        // Collection runs in a coroutine on scope, so initialize returns at once and listening
        // lasts while scope is active.
        scope.launch {
            appStateManager.event.collect { event ->
                if (event is AppStateManager.AppStateEvent.Started) {
                    // Events other than Started are ignored and record nothing.
                    val activity = event.activity
                    if (activity is WeldeTorRepository) return@collect // block updating screen when activity is WeldeTorRepository

                    // Only Started events reach here, and WeldeTorRepository activities return
                    // early, leaving the previously recorded screen in place.
                    setLastScreen.invoke(activity)
                }
            }
        }
    }
}

/*
 * Tracks whether the app is in the foreground from activity pause and resume callbacks, and tells
 * registered listeners when that changes. Both callbacks hand their work to one executor. A resume
 * marks the app foreground at once, while a pause only schedules a delayed background check, so
 * switching between activities does not flip the state. The state sits in an atomic reference
 * changed by compare-and-set, so each transition is broadcast once.
 */
package app.auth2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.sendbird.android.auth.internal.utils.ScheduledTaskExecutor
import listeners.ListenerRegistry
import listeners.MapListenerRegistry
import app.log.Logger2
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

internal class AppForegroundTracker(
    private val broadcaster: MapListenerRegistry<AppStateListener> = MapListenerRegistry()
) :
    Application.ActivityLifecycleCallbacks,
    ListenerRegistry<AppStateListener> by broadcaster {
    /**
     * Starts as BACKGROUND, so the first resume counts as a transition and fires onForeground.
     */
    private val appState = AtomicReference(AppState.BACKGROUND)
    private val executor = ScheduledTaskExecutor("a-st")
    /**
     * When false, state changes are still recorded but no listener is told, and isForeground
     * always reports true.
     */
    var autoBackgroundDetection = true
    val isForeground: Boolean
        get() = if (autoBackgroundDetection) {
            appState.get() == AppState.FOREGROUND
        } else {
            true
        }

    fun addListener(listener: AppStateListener) = broadcaster.subscribe(listener)

    fun removeListener(listener: AppStateListener) = broadcaster.unsubscribe(listener)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) {
        Logger2.dev("onActivityPaused: ${activity.packageName}:${activity.localClassName}")
        executor.execute {
            handlePaused()
        }
    }

    private fun handlePaused() {
        scheduleBackgroundCheck()
    }

    override fun onActivityResumed(activity: Activity) {
        Logger2.dev("onActivityResumed: ${activity.packageName}:${activity.localClassName}")
        executor.execute {
            handleResumed()
        }
    }

    private fun handleResumed() {
        applyForegroundState()
    }

    fun applyForegroundState() {
        val currentState = appState.get().toString()
        val newState = AppState.FOREGROUND
        Logger2.dev("onActivityResumedInternal. current : $currentState, set : $newState")
        // Succeeds only from BACKGROUND. If activity A pauses and B resumes within 500 ms, the
        // state is still FOREGROUND, updated stays false and nothing is broadcast.
        val updated = appState.compareAndSet(AppState.BACKGROUND, AppState.FOREGROUND)
        // Drops any background check still pending from an earlier pause, so it cannot fire after
        // this resume.
        executor.cancelDelayed()
        if (!autoBackgroundDetection) {
            Logger2.dev("autoBackgroundDetection : $autoBackgroundDetection")
            return
        }
        if (updated) {
            broadcaster.broadcast {
                onForeground()
            }
        }
    }

    // The app counts as backgrounded only if no activity resumes within 500 ms.
    private fun scheduleBackgroundCheck() {
        executor.cancelDelayed()
        executor.schedule({
            applyBackgroundState()
        }, 500, TimeUnit.MILLISECONDS)
    }

    private fun applyBackgroundState() {
        val currentState = appState.get().toString()
        val newState = AppState.BACKGROUND
        Logger2.dev("onActivityPausedInternal. current : $currentState, set : $newState")
        val oldState = AppState.FOREGROUND
        // Only a FOREGROUND to BACKGROUND change counts, so a repeated check or an already reset
        // state sends no second onBackground.
        val updated = appState.compareAndSet(oldState, newState)
        if (!autoBackgroundDetection) {
            Logger2.dev("getAutoBackgroundDetection() : $autoBackgroundDetection")
            return
        }
        if (updated) {
            broadcaster.broadcast {
                onBackground()
            }
        }
    }

    /**
     * Forces BACKGROUND without telling listeners and cancels any pending check, so the next
     * resume fires onForeground again.
     */
    fun resetToBackground() {
        executor.cancelDelayed()
        appState.set(AppState.BACKGROUND)
    }
}

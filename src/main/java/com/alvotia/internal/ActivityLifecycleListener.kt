package com.alvotia.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The activity callbacks ProcessLifecycleTracker registers: a resumed activity makes the app
 * foreground at once (and, when it was not, tells the tracker's listeners); a paused one starts the
 * tracker's delayed fall back to background.
 */
internal class ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        val wasForeground = ProcessLifecycleTracker.stateRef.get() === ProviderTypeB.instance
        ProcessLifecycleTracker.callbackRef.set(activity)
        ProcessLifecycleTracker.updateState()
        if (!wasForeground) {
            ProcessLifecycleTracker.listeners.forEach { it.invoke() }
            ProcessLifecycleTracker.foregroundListeners.forEach { (it as Callback2).invoke() }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        ProcessLifecycleTracker.reset()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}

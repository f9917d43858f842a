package system.events

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import app.experiment.targeting.AppEventType
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData

/**
 * Tracks lifecycle based events such as app launch and exit.
 */
class AppStateTracker : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Exit event occured
     */
    private var exitCallback: ((SystemEventData) -> Unit)? = null

    /**
     * Launch event occured
     */
    private var launchCallback: ((SystemEventData) -> Unit)? = null

    /**
     * Set exit callback
     */
    fun setExitCallback(block: (SystemEventData) -> Unit) {
        this.exitCallback = block
    }

    /**
     * Set launch callback
     */
    fun setLaunchCallback(block: (SystemEventData) -> Unit) {
        this.launchCallback = block
    }

    /**
     * List of currently active activities
     */
    private val startedActivities = mutableSetOf<Int>()

    /**
     * If true then prevent multiple launch notifications
     */
    private var launchSent = false

    /**
     * Manually sends a launch event, alternative to automatic via onActivity
     */
    fun sendLaunchEvent(manual: Boolean = false) {

        // If sending manually while at least one activity is being tracked, or a launch was already sent, do NOT send another launch event
        if (manual && startedActivities.size > 0 || launchSent) {
            // A manual call is dropped while any activity is tracked. Any call is dropped once a
            // launch was sent.
            return
        }

        // Prevent multiple launch events being sent
        launchSent = true

        // Send launch event
        launchCallback?.invoke(SystemEventData().apply {
            b("systemEvent", AppEventType.APP_LAUNCH)
            b("currentTimeMillis", System.currentTimeMillis())
        })

    }

    /**
     * A configuration change event is being processed
     */
    private var configChanging = false

    /**
     * Whether the application is currently in the background or not
     */
    private var inBackground = false

    /**
     * An activity was created
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The first callback seen with an empty set sends the launch. launchSent keeps the later
        // callbacks from repeating it.
        if (startedActivities.size == 0) {
            sendLaunchEvent()
        }
        // Activities are keyed by hashCode in a set, so repeated callbacks for one activity add it
        // only once.
        startedActivities.add(activity.hashCode())
        inBackground = false
    }

    /**
     * An activity was destroyed
     */
    override fun onActivityDestroyed(activity: Activity) {
        // A normal stop has usually removed the activity already, so this covers one destroyed
        // without a tracked stop.
        startedActivities.remove(activity.hashCode())
    }

    /**
     * An activity was paused
     */
    override fun onActivityPaused(activity: Activity) {
        // A paused activity still counts as started, but the app is marked as in the background.
        if (startedActivities.size == 0) {
            sendLaunchEvent()
        }
        startedActivities.add(activity.hashCode())
        inBackground = true
    }

    /**
     * An activity was resumed
     */
    override fun onActivityResumed(activity: Activity) {
        if (startedActivities.size == 0) {
            sendLaunchEvent()
        }
        startedActivities.add(activity.hashCode())
        inBackground = false
    }

    /**
     * Ignore save instance changes
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    /**
     * An activity was started
     */
    override fun onActivityStarted(activity: Activity) {
        if (startedActivities.size == 0) {
            sendLaunchEvent()
        }
        startedActivities.add(activity.hashCode())
        inBackground = false
    }

    /**
     * An activity was stopped
     */
    override fun onActivityStopped(activity: Activity) {

        // Remove from the stack
        startedActivities.remove(activity.hashCode())


        // Guard against duplication of config event
        if (configChanging) {
            // The one stop caused by a configuration change is swallowed. This way recreation
            // sends no exit, and launchSent stays true so no new launch follows.
            configChanging = false
            if (activity.isChangingConfigurations) return
        }

        // If all activities are stopped, we can send an exit event.
        if (startedActivities.isEmpty()) {

            // Reset to allow future launch events
            launchSent = false

            // Send exit event
            exitCallback?.invoke(SystemEventData().apply {
                // An exit is sent only once the set is empty. Clearing launchSent first lets the
                // next activity callback send a fresh launch.
                b("systemEvent", AppEventType.APP_EXIT)
                b("currentTimeMillis", System.currentTimeMillis())
            })
        }

    }

    /**
     * Configuration changed
     */
    override fun onConfigurationChanged(newConfig: Configuration) {

        // Only interested in configuration if an activity lifecycle event has been happening and not in the background
        if (startedActivities.size > 0 && !inBackground) {
            // This is set only while in the foreground with tracked activities, and the next
            // onActivityStopped clears it.
            configChanging = true
        }

    }

    /**
     * Ignore low memory
     */
    override fun onLowMemory() = Unit

    /**
     * Ignore trim memory
     */
    override fun onTrimMemory(level: Int) = Unit

}

package system.events

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData

/**
 * Funnels crash, exit and launch events into one listener. Nothing is forwarded until register is
 * called, and events arriving before setEventListener are dropped.
 */
class SystemEventTracker constructor(
    private val appStateChanged: AppStateTracker,
    private val appCrashed: AppCrashHandler
) {

    /**
     * Callback for system event data
     */
    private var callback: ((SystemEventData) -> Unit)? = null

    /**
     * Register crash, exit and launch events
     */
    fun register() {

        // Register crash event tracking
        appCrashed.setBlock(::onAppCrashed)

        // Register exit event tracking
        appStateChanged.setExitCallback(::onAppExit)

        // Register launch event tracking
        appStateChanged.setLaunchCallback(::onAppLaunch)

    }

    /**
     * Sets the listener that receives the [SystemEventData] of all tracked events
     */
    fun setEventListener(block: (SystemEventData) -> Unit) {
        // Replaces any earlier listener, since only one is kept.
        this.callback = block
    }

    /**
     * Dispatch app crash event to the listener
     */
    private fun onAppCrashed(systemEventData: SystemEventData) {
        // All three events arrive unchanged, so the "systemEvent" value is what tells them apart.
        callback?.invoke(systemEventData)
    }

    /**
     * Dispatch app exit event to the listener
     */
    private fun onAppExit(systemEventData: SystemEventData) {
        callback?.invoke(systemEventData)
    }

    /**
     * Dispatch app launch event to the listener
     */
    private fun onAppLaunch(systemEventData: SystemEventData) {
        callback?.invoke(systemEventData)
    }

}

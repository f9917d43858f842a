/*
 * Records push-notification opt-in analytics, always tagged with the onboarding placement.
 * Creating the view model logs that the prompt was viewed. The screen then calls the three
 * internal methods to log the in-app choice, the system dialog being shown, and the system
 * dialog's answer. It also exposes the permission policy that the screen reads to choose its allow
 * action.
 */
package com.renvalio.pushnotificationprompt

import androidx.lifecycle.ViewModel

import app.analytics.optin.OptInChoice
import app.analytics.optin.OptInPlacement
import app.analytics.optin.PushNotificationTracker

import com.renvalio.pushnotificationprompt.compose.PermissionPolicy

class PushNotificationPromptViewModel(
    val permissionPolicy: PermissionPolicy,
    private val tracker: PushNotificationTracker,
) : ViewModel() {

    /**
     * Runs once for each view-model instance, so a configuration change that keeps the instance
     * does not log a second prompt view.
     */
    init {
        tracker.trackPromptView(OptInPlacement.ONBOARDING)
    }

    /**
     * Both tracker calls that record a choice share this mapping; false becomes DENY, whether the
     * user pressed the in-app deny button or the system request came back not granted.
     */
    private fun getUserAction(isGranted: Boolean): OptInChoice {
        return if (isGranted) {
            OptInChoice.ALLOW
        } else {
            OptInChoice.DENY
        }
    }

    internal fun trackPushNotificationPromptSelected(isGranted: Boolean) {
        tracker.trackPromptSelected(OptInPlacement.ONBOARDING, getUserAction(isGranted = isGranted))
    }

    internal fun trackPushNotificationSystemSelected(isGranted: Boolean) {
        tracker.trackSystemSelected(OptInPlacement.ONBOARDING, getUserAction(isGranted = isGranted))
    }

    internal fun trackPushNotificationSystemView() {
        tracker.trackSystemView(OptInPlacement.ONBOARDING)
    }
}

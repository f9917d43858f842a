/*
 * Forwards in-app message views and clicks to the tracker while leaving display and click handling
 * to the SDK defaults. Views are always tracked, but clicks only for buttons with a uri and for
 * slideup messages.
 */
package com.renvalio.braze

import analytics.braze.BrazeMessageTracker
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageManagerListener

class InAppMessageAnalyticsListener(
    private val analytics: BrazeMessageTracker,
) : DefaultInAppMessageManagerListener() {

    private fun logMessageDisplayed(message: IInAppMessage) {
        analytics.trackView(message)
    }

    private fun logButtonClick(message: IInAppMessage, button: MessageButton) {
        analytics.trackClick(message, button)
    }

    /**
     * The view is tracked before the superclass decides the display operation, whatever operation
     * it returns.
     */
    override fun beforeInAppMessageDisplayed(message: IInAppMessage): InAppMessageOperation {
        logMessageDisplayed(message)
        return super.beforeInAppMessageDisplayed(message)
    }

    /**
     * Returning false leaves the button's click action to the SDK. Buttons without a uri are not
     * tracked.
     */
    override fun onInAppMessageButtonClicked(inAppMessage: IInAppMessage, button: MessageButton): Boolean {
        if (button.uri != null) {
            logButtonClick(inAppMessage, button)
        }
        return false
    }

    override fun onInAppMessageClicked(message: IInAppMessage): Boolean {
        // Only slideup messages are recorded as clicks here, and the superclass still handles
        // every click.
        if (message is InAppMessageSlideup) {
            analytics.trackSlideupClick(message)
        }

        return super.onInAppMessageClicked(message)
    }
}

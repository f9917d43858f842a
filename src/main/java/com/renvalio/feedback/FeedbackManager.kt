/*
 * Asks the feedback SDK for a passive feedback form and passes the result back through success and
 * failure callbacks. A disabled feature flag ends the request at once with the failure callback.
 * Otherwise the manager registers a collector that finishes the activity when the SDK reports the
 * form closed. It then copies any extras into the SDK's custom variables, builds a font theme and
 * starts the load. FeedbackFormCallback turns the SDK's callback interface into the caller's two
 * lambdas.
 */
package com.renvalio.feedback

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.feedback4.DialogFragmentProvider
import campaignvariables.GetAllActiveCampaignVariablesUseCase
import com.renvalio.experiment.fullstack.LorroviaFeature
import com.renvalio.experiment.fullstack.isSafeEnabled
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.FormCallback
import com.lorrovia.sdk.ubform.sdk.form.model.UbFonts
import com.lorrovia.sdk.ubform.sdk.form.model.LorroviaTheme
import designsystem.R as DesignSystemR
import feedbackevent.PassiveFeedbackFormRequestEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.logMessage
import theming.ColorResolver
import kotlin.coroutines.CoroutineContext

class FeedbackManager(
    private val applicationContext: Context,
    private val lorroviaFeature: LorroviaFeature,
    private val getAllActiveCampaignVariablesUseCase: GetAllActiveCampaignVariablesUseCase
) {

    private val scope = Scope()

    /**
     * The load result arrives later through FeedbackFormCallback, not as a return value, so
     * callers must react in onLoadSuccess or onLoadFail.
     */
    internal suspend fun requestRalveRexForm(
        activity: AppCompatActivity,
        ralveRexFormRequestEvent: PassiveFeedbackFormRequestEvent,
        onLoadSuccess: (DialogFragmentProvider) -> Unit,
        onLoadFail: () -> Unit,
    ) {
        // Returning here skips registering the close collector, so the failure callback is
        // invoked to let the caller show its error state.
        if (!lorroviaFeature.isSafeEnabled()) {
            logMessage(feedbackLogger(), "Lorrovia not enabled: attempt to request passive feedback form")
            onLoadFail()
            return
        }

        // Finish the hosting activity once Lorrovia reports that the form was closed
        activity.lifecycleScope.launch {
            // The collector runs only while the activity is at least STARTED, is restarted on each
            // return to STARTED, and is cancelled with the activity's lifecycle.
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Any close emission finishes the activity, whatever value it carries.
                Lorrovia.sharedFlowClosingForm.collectLatest {
                    activity.finish()
                }
            }
        }

        // Custom variables live on the SDK object, so null extras leave whatever value an earlier
        // request set.
        ralveRexFormRequestEvent.extras?.let {
            Lorrovia.customVariables = it
        }
        val theme = buildTheme(activity)
        Lorrovia.loadFeedbackForm(
            ralveRexFormRequestEvent.title,
            theme = theme,
            callback = FeedbackFormCallback(
                onLoadSuccess = onLoadSuccess,
                onLoadFail = onLoadFail
            )
        )
    }

    /**
     * Adapts the SDK callback interface to the two lambdas passed into requestRalveRexForm.
     */
    private class FeedbackFormCallback(
        private val onLoadSuccess: (DialogFragmentProvider) -> Unit,
        private val onLoadFail: () -> Unit,
    ) : FormCallback {

        override fun formLoadFail() {
            onLoadFail()
        }

        override fun formLoadSuccess(form: DialogFragmentProvider) {
            onLoadSuccess(form)
        }

        /**
         * Button text updates are ignored; neither lambda is called for them.
         */
        override fun mainButtonTextUpdated(text: String) {
        }
    }

    private fun buildTheme(activity: AppCompatActivity): LorroviaTheme {
        // The font attribute is resolved against the activity passed in, not the stored
        // application context.
        val font = ColorResolver.resolveAttribute(activity, DesignSystemR.attr.jetRegularFont)
        return LorroviaTheme(UbFonts(font))
    }

    /**
     * SupervisorJob lets one failed child coroutine end without cancelling its siblings, and
     * children run on the main thread.
     */
    private class Scope : CoroutineScope {
        override val coroutineContext: CoroutineContext =
            SupervisorJob() + Dispatchers.Main
    }
}

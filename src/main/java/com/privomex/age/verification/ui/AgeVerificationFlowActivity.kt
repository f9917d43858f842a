/*
 * Runs the age-verification flow as an activity. onCreate shows the compose root with
 * onHandleCloseScreen as its close callback, which logs the close mode and finishes with a
 * matching result code and extras. Intents delivered to the running activity through onNewIntent
 * are converted to AuthenticationEvent values and handed to listeners registered with
 * addResultListener. This lets code inside the flow react to results that arrive from outside it.
 */
package com.privomex.age.verification.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import ageverification.putError
import ageverification.putNavigateBackToBasket
import ageverification.putVerified
import javax.inject.Inject
import androidx.core.util.Consumer
import app.ageverification3.ObserverRegistry
import app.ageverification3.ageVerificationMode as toAgeVerificationResult
import app.ageverification2.AgeVerificationLogger
import com.privomex.age.verification.ui.AgeVerificationResult as CloseMode

internal class AgeVerificationFlowActivity : AgeVerificationFlowBaseActivity() {
    /**
     * Filled by injection; as a lateinit it must be assigned before the first close, otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var mitIdLogger: AgeVerificationLogger

    /**
     * Holds the listeners for onNewIntent events and lives as long as the activity, so callers
     * should pair each addResultListener with removeResultListener.
     */
    private val resultListeners = ObserverRegistry<AuthenticationEvent>()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content draw behind the system bars; the compose root offsets this with
        // systemBarsPadding.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            // Computed from the current window, so the theme receives a new size class when the
            // window size changes.
            val windowSizeClass = calculateWindowSizeClass(this)
            AgeVerificationRootComposeView(windowSizeClass, ::onHandleCloseScreen)
        }
    }

    private fun onHandleCloseScreen(closeMode: CloseMode) {
        finishWithCloseMode(closeMode)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each new intent is converted once and the resulting event is passed to the listeners
        // registered at that moment.
        resultListeners.notifyListeners(intent.toAgeVerificationResult())
    }

    fun addResultListener(listener: Consumer<AuthenticationEvent>) {
        resultListeners.addListener(listener)
    }

    fun removeResultListener(listener: Consumer<AuthenticationEvent>) {
        resultListeners.removeListener(listener)
    }

    /**
     * Logs first, then each branch builds a fresh result Intent, sets a code and finishes.
     * Cancelled gives RESULT_CANCELED (0) with the back-to-basket flag, Error gives
     * RESULT_FIRST_USER (1) with the error, and Finished gives RESULT_OK (-1) with the verified
     * flag.
     */
    private fun finishWithCloseMode(closeMode: CloseMode) {
        this.mitIdLogger.logCloseMode(closeMode)
        when (closeMode) {
            is CloseMode.Cancelled -> {
                val intent = Intent()
                intent.putNavigateBackToBasket(closeMode.shouldNavigateBackToBasket)
                setResult(Activity.RESULT_CANCELED, intent)
                finish()
            }
            is CloseMode.Error -> {
                val intent = Intent()
                intent.putError(closeMode.ageVerificationIntentError)
                setResult(Activity.RESULT_FIRST_USER, intent)
                finish()
            }
            is CloseMode.Finished -> {
                val intent = Intent()
                intent.putVerified(closeMode.isVerified)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}

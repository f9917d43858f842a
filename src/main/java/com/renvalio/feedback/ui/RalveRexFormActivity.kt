/*
 * Shows the feedback form on a Compose screen. After the process-death check, it sets themed
 * content padded to the safe-drawing insets. The content gets the injected FeedbackManager, the
 * request event from the intent and a display callback. When the form loads, that callback puts
 * the form's dialog fragment into the placeholder container.
 */
package com.renvalio.feedback.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import app.feedback4.DialogFragmentProvider
import com.renvalio.feedback.FeedbackManager
import dagger.hilt.android.AndroidEntryPoint
import feedbackevent.PassiveFeedbackFormRequestEvent
import javax.inject.Inject
import ralverex.RalveRexFormScreen
import app.processdeath.ProcessDeathRerouter
import app.theme.JetBridgeTheme
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass

@AndroidEntryPoint
class RalveRexFormActivity : BaseRalveRexFormActivity() {

    /**
     * Hilt fills this during super.onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var feedbackManager: FeedbackManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // When rerouted, the base onCreate still runs, but without the saved state
        if (ProcessDeathRerouter.rerouteIfNotReady(this) { super.onCreate(null) }) return
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContent {
            JetBridgeTheme(
                userInfo = true,
                windowSizeClass = calculateWindowSizeClass(this)
            ) {
                // Safe-drawing padding keeps the screen clear of system bars and cutouts after
                // edge-to-edge is turned on.
                Surface(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)) {
                    RalveRexFormScreen(
                        onBackPressed = { onBackPressedDispatcher.onBackPressed() },
                        feedbackManager = feedbackManager,
                        onDisplayRalveRexForm = ::onDisplayRalveRexForm,
                        ralveRexFormRequestEvent = getRalveRexFormRequestEvent()
                    )
                }
            }
        }
    }

    private fun onDisplayRalveRexForm(formClient: DialogFragmentProvider) {
        // replace swaps out any fragment already in the container, so a second load does not stack
        // forms, and commit runs the change asynchronously.
        supportFragmentManager.beginTransaction()
            .replace(
                /* containerViewId = */ R.id.placeholderFragment,
                /* fragment = */ formClient.getDialogFragment(),
                /* tag = */ "formClientFragment"
            )
            .commit()
    }

    /**
     * The extra key must match the key the launching code used, or the result is null and an
     * exception is thrown.
     */
    private fun getRalveRexFormRequestEvent(): PassiveFeedbackFormRequestEvent {
        val event =
            IntentCompat.getParcelableExtra(
                intent,
                "passive_feedback_form_request_event",
                PassiveFeedbackFormRequestEvent::class.java
            )
                ?: throw IllegalArgumentException("PassiveFeedbackFormRequestEvent is required but was null!")
        return event
    }
}

package com.privomex.assistant.sdk.ui.consent

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.assistant.AssistantChatEventLogger
import app.assistant.state.AssistantEvent
import app.assistant4.AssistantChatApi
import app.assistant4.AssistantStrings
import app.config3.JetAssistantConfig
import app.config3.QuickChip
import app.consent.event.ConsentScreenEvent
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.ui.Screen2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.StateFlow

/**
 * Both members are values of composable function type rather than functions, so a caller invokes
 * them inside its own composition.
 */
object ConsentAmendScreenPreviews {

    val titleLambda: @Composable () -> Unit = {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // The title is resolved from string resources at composition time, so it follows the
            // preview's locale.
            Text(
                text = stringResource(AssistantStrings.assistant_settings_consent_title),
                style = JetThemeValues.typography.bodyLarge
            )
        }
    }

    // Consent screen backed by a stub chat API that only supplies preview data
    val screenLambda: @Composable () -> Unit = {
        ConsentAmendScreen(object : AssistantChatApi {
            override fun saveUserQuickChips(savedChips: Set<QuickChip>) {
                TODO("Not yet implemented")
            }

            override val eventTracker: AssistantChatEventLogger
                get() = TODO("Not yet implemented")

            override val messages: SnapshotStateList<DisplayMessage>
                get() = TODO("Not yet implemented")
            // The getter builds a new list on every read, so any change the screen makes to it is
            // lost on the next access. For example, the first action carries a prompt plus
            // GenericArgs named surprise_me with value true, while the second sets only a label
            // and takes its other parameters from SuggestedAction's defaults.
            override val introSuggestedActions: SnapshotStateList<SuggestedAction>
                get() = mutableStateListOf(
                    SuggestedAction(
                        label = "Surprise me",
                        promptText = "Surprise me",
                        args = AssistantArgs.GenericArgs(
                            name = "surprise_me",
                            value = "true"
                        )
                    ),
                    SuggestedAction(
                        label = "Order my usual"
                    )
                )

            override fun updatePrefsFromAction(uiAction: ConsentScreenEvent) {
                TODO("Not yet implemented")
            }

            override fun getPrefsFromAction(uiAction: ConsentScreenEvent): Boolean {
                TODO("Not yet implemented")
            }

            override val configChanged: MutableState<Boolean>
                get() = TODO("Not yet implemented")

            override val chatId: MutableState<String>
                get() = TODO("Not yet implemented")

            override val micSpeechAudioIntensity: MutableState<Float>
                get() = TODO("Not yet implemented")

            override val showMenuAgentChips: Boolean
                get() = TODO("Not yet implemented")

            // The screen sees no saved quick chips here, and saveUserQuickChips throws, so chips
            // cannot be saved from the preview.
            override val userQuickChips: Set<QuickChip>
                get() = emptySet()

            override val replyLoadingState: StateFlow<AssistantEvent?>
                get() = TODO("Not yet implemented")

            override val basketItemCount: MutableIntState
                get() = TODO("Not yet implemented")

            override val currentChatRoute: MutableState<Screen2>
                get() = TODO("Not yet implemented")

            // Each read constructs a fresh default JetAssistantConfig, so reads share no config
            // state.
            override val config: JetAssistantConfig
                get() = JetAssistantConfig()

            // With no greeting pending and requestInitialGreeting doing nothing, a greeting
            // request has no effect instead of throwing.
            override val isInitialGreetingPending: Boolean
                get() = false

            override fun requestInitialGreeting() {
            }

            override fun showSuppressedInitialGreeting(): Boolean {
                TODO("Not yet implemented")
            }

            // The assist, navigation and transcription calls throw, so an interactive preview
            // fails on any action routed through them.
            override fun assist(message: String, data: AssistantArgs, excludeFromHistory: Boolean) {
                TODO("Not yet implemented")
            }

            override fun initialize() {
                TODO("Not yet implemented")
            }

            override fun newSession() {
                TODO("Not yet implemented")
            }

            override fun retryAssist() {
                TODO("Not yet implemented")
            }

            override fun startTranscription() {
                TODO("Not yet implemented")
            }

            override fun stopTranscription(
                onTranscript: (String) -> Unit,
                onError: (Throwable) -> Unit
            ) {
                TODO("Not yet implemented")
            }

            override fun cancelTranscription() {
                TODO("Not yet implemented")
            }

            override fun navigateTo(route: Screen2) {
                TODO("Not yet implemented")
            }
        }) {}
    }
}

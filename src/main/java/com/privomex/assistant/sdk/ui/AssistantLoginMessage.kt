/*
 * Renders an assistant chat message that asks the user to authenticate: the response text is
 * animated once, and then, while loading, content is picked from the current assistant phase.
 * AssistantLoginMessage shows one of three things: a login link that only signals the caller, an
 * inline username/password form that passes both strings back, or a loading indicator. The form
 * keeps its field text in remembered Compose state and hands it over only when its button is
 * clicked.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.assistant.state.AssistantPhase
import app.assistant4.AssistantStrings
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton

/**
 * Passing a non-null onSubmitLoginForm switches the thinking and idle phases from the link to the
 * inline form; loginState is read during composition, so a phase change redraws the slot content.
 */
@Composable
internal fun AssistantLoginMessage(
    isLoading: Boolean,
    assistantMessage: DisplayMessage.Assistant,
    assistantResponse: UserAssistantResponse.AuthenticationRequired,
    onLoginOptionSelected: () -> Unit,
    onSubmitLoginForm: ((String, String) -> Unit)? = null,
    loginState: State<AssistantPhase>,
    jumpToBottom: MutableState<Long>,
) {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The text animates only if this message has not animated yet and isLoading is true. After
        // onComplete sets didAnimate, later recompositions show the text immediately instead of
        // replaying it.
        AnimatedAssistantContentMessage(
            initiallyVisible = assistantMessage.didAnimate,
            animateText = !assistantMessage.didAnimate && isLoading,
            messageText = assistantResponse.message,
            onComplete = remember(assistantMessage) { { assistantMessage.didAnimate = true } },
            jumpToBottom = jumpToBottom,
        ) {
            // When isLoading is false, the content slot stays empty and only the message text is
            // shown.
            if (isLoading) {
                when (loginState.value) {
                    AssistantPhase.ListeningPhase -> {
                        // No content shown when listening
                    }

                    AssistantPhase.ThinkingPhase, AssistantPhase.IdlePhase -> {
                        // A null form callback means the caller handles login elsewhere, so only a
                        // button that triggers onLoginOptionSelected is offered.
                        if (onSubmitLoginForm == null) {
                            Spacer(Modifier.height(8.dp))
                            LoginLink(onLoginOptionSelected)
                        } else {
                            LoginForm(onSubmitLoginForm)
                        }

                    }

                    // Speaking and stopped phases both show the loading indicator in place of any
                    // login controls.
                    AssistantPhase.SpeakingPhase, AssistantPhase.StoppedPhase -> {
                        Column(
                            modifier = Modifier
                                .padding(8.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            LoadingIndicator()
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun LoginForm(onSubmitLoginForm: (String, String) -> Unit) {
    // Both fields are remembered without a key, so typed text survives recomposition but is lost
    // if the form leaves composition, for example when the phase moves to listening.
    var username by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    AssistantMessageBubble(position = ItemPosition.LAST) {
        OutlinedTextField(
            value = username,
            onValueChange = { username = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = JetThemeValues.colors.contentDefault),
            label = { Text("Username") },
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = JetThemeValues.colors.borderFocused),
        )
        // PasswordVisualTransformation only masks what is displayed; the password state still
        // holds the plain typed text.
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            modifier = Modifier.fillMaxWidth(),
            textStyle = TextStyle(color = JetThemeValues.colors.contentDefault),
            label = { Text("Password") },
            visualTransformation = PasswordVisualTransformation(),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = JetThemeValues.colors.borderFocused),
        )
        // The click sends whatever the fields currently hold, with no checks, so empty strings can
        // be submitted.
        PieButton(
            label = stringResource(AssistantStrings.assistant_chat_login),
            onClick = {
                onSubmitLoginForm(username, password)
            },
            variant = ButtonVariant.Primary,
            modifier = Modifier
                .padding(top = JetThemeValues.spacings.medium)
                .fillMaxWidth(),
            size = ComponentSize2.Medium,
            )
    }
}

/**
 * Shows a single login button in a card; unlike LoginForm it collects no input.
 */
@Composable
private fun LoginLink(onLoginOptionSelected: () -> Unit) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.elevatedCardColors(JetThemeValues.colors.containerDefault),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The callback is passed straight through, so a click calls onLoginOptionSelected with
            // no arguments.
            PieButton(
                label = stringResource(AssistantStrings.assistant_chat_login),
                onClick = onLoginOptionSelected,
                variant = ButtonVariant.Primary,
                size = ComponentSize2.Medium,
            )
        }
    }
}

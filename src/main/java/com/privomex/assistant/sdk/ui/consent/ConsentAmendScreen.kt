/*
 * Shows a screen where the user reviews and changes the personalised-recommendations consent
 * switch, starting from the assistant's stored preference and reporting choices through
 * onUiAction. A single remembered Boolean holds the switch position. An effect fills it from
 * assistant.getPrefsFromAction, the switch writes it, and the exit action reads it when it fires.
 * The toolbar arrow and the system back gesture both run that same exit action, which sends events
 * based on the current switch value. The bottom button sends its own event without reading the
 * switch.
 */
package com.privomex.assistant.sdk.ui.consent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.assistant4.AssistantChatApi
import app.assistant4.AssistantChatState
import app.assistant4.AssistantStrings
import app.consent.event.ConsentScreenEvent
import app.theme3.JetTheme
import app.theme3.JetThemeValues

import assistant.settings.PersonaliseRecommendationsSwitch

import com.privomex.assistant.sdk.ui.AssistantAppBarActionButton
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton

import drawables.PieIconIds

/**
 * The screen performs no navigation itself: every outcome reaches the caller only as
 * ConsentScreenEvents passed to onUiAction, so the caller must act on them.
 */
@Composable
internal fun ConsentAmendScreen(
    assistant: AssistantChatApi,
    onUiAction: (ConsentScreenEvent) -> Unit,
) {
    // Starts false, so the switch shows off until the effect below writes the stored preference.
    // remember keeps this same holder across recompositions.
    val consentEnabled = remember { mutableStateOf(value = false) }

    // Keyed on assistant.config, so it runs on first composition and again whenever config
    // changes. Each run overwrites whatever the user has toggled with the value from
    // getPrefsFromAction.
    LaunchedEffect(assistant.config) {
        consentEnabled.setConsentEnabled(
            enabled = assistant.getPrefsFromAction(
                uiAction = ConsentScreenEvent.ConsentScreenShown,
            ),
        )
    }

    // Reading the value here subscribes this composable to it and makes it the remember key, so
    // every toggle builds a new lambda. The lambda passes the holder rather than the value, so the
    // switch is read at the moment of the tap.
    val userAction = remember(consentEnabled.getConsentEnabled()) {
        {
            onUiAction.dispatchConsentAction(
                consentEnabled = consentEnabled,
            )
        }
    }

    // Rebuilt whenever userAction changes, so BackHandler always receives the current lambda and
    // system back behaves exactly like the toolbar arrow.
    val onBackPressed = remember(userAction) {
        {
            userAction.onBackPressed()
        }
    }

    BackHandler(onBack = onBackPressed)

    Surface {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(id = AssistantStrings.assistant_chat_consent_page_consent_title),
                        )
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = JetThemeValues.colors.surface,
                    ),
                    navigationIcon = {
                        AssistantAppBarActionButton(
                            iconRes = PieIconIds.ic_pie_arrow_arrow_left,
                            colors = IconButtonDefaults.filledIconButtonColors(
                                containerColor = Color.Transparent,
                                contentColor = JetThemeValues.colors.primary,
                            ),
                            onClick = userAction,
                        )
                    },
                )
            },
            bottomBar = {
                Box(
                    modifier = Modifier
                        .background(color = JetThemeValues.colors.surface),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Dispatches through onPrivacyPolicyClick, which never reads the switch, so
                    // pressing it leaves the consent state untouched.
                    PieButton(
                        modifier = Modifier
                            .padding(all = 16.dp)
                            .fillMaxWidth(),
                        variant = ButtonVariant2.Primary,
                        size = ComponentSize2.Medium,
                        label = stringResource(id = AssistantStrings.assistant_chat_consent_page_amend_consent_view_privacy_policy_label),
                        onClick = { onUiAction.onPrivacyPolicyClick() },
                    )
                }
            },
            containerColor = JetThemeValues.colors.background,
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues = paddingValues)
                    .fillMaxSize()
                    .background(color = JetThemeValues.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The outer column applies the Scaffold padding so content stays clear of the top
                // and bottom bars. This inner column adds the top gap and scrolls when the message
                // is taller than the space left.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 24.dp)
                        .verticalScroll(state = rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The checked value comes from the shared holder. The change callback is
                    // remembered without keys because it captures only that holder, which stays
                    // the same object across recompositions.
                    PersonaliseRecommendationsSwitch(
                        AssistantStrings.assistant_settings_consent_switch,
                        consentEnabled.getConsentEnabled(),
                        false,
                        remember {
                            {
                                consentEnabled.onConsentSwitchChanged(enabled = it)
                            }
                        },
                        modifier = Modifier
                            .background(color = JetThemeValues.colors.surface),
                    )

                    Text(
                        modifier = Modifier
                            .padding(all = 16.dp),
                        text = stringResource(id = AssistantStrings.assistant_chat_consent_page_consent_message_inapp),
                        style = JetThemeValues.typography.body,
                        color = JetThemeValues.colors.onSurface,
                    )
                }
            }
        }
    }
}

/**
 * Renders inside JetTheme with AssistantChatState as the assistant and a no-op handler, so no
 * event goes anywhere.
 */
@Preview
@Composable
private fun ConsentAmendScreenPreview() {
    JetTheme(
        content = {
            ConsentAmendScreen(assistant = AssistantChatState, onUiAction = {})
        },
    )
}

/**
 * When called during composition, this read subscribes the caller to recomposition on every
 * change.
 */
private fun MutableState<Boolean>.getConsentEnabled(): Boolean {
    return value
}

private fun MutableState<Boolean>.setConsentEnabled(
    enabled: Boolean
) {
    value = enabled
}

// Sends the event matching the switch state, then ConsentRejected.
private fun ((ConsentScreenEvent) -> Unit).dispatchConsentAction(
    consentEnabled: MutableState<Boolean>,
) {
    // Evaluated when the action fires, not when the lambda was remembered, because the holder
    // itself is passed in.
    val event = when (consentEnabled.getConsentEnabled()) {
        true -> ConsentScreenEvent.ConsentScreenShown
        false -> ConsentScreenEvent.ConsentAccepted
    }

    event.let(block = this::invoke)
    ConsentScreenEvent.ConsentRejected.let(block = this::invoke)
}

/**
 * Gives BackHandler the same entry point the toolbar arrow uses, so both exits dispatch identical
 * events.
 */
private fun (() -> Unit).onBackPressed() = invoke()

/**
 * Sends ConsentLoaded regardless of the switch position.
 */
private fun ((ConsentScreenEvent) -> Unit).onPrivacyPolicyClick() {
    invoke(ConsentScreenEvent.ConsentLoaded)
}

/**
 * The write triggers recomposition: the switch redraws with the new value, and userAction is
 * rebuilt through its key.
 */
private fun MutableState<Boolean>.onConsentSwitchChanged(
    enabled: Boolean,
) = setConsentEnabled(
    enabled = enabled,
)

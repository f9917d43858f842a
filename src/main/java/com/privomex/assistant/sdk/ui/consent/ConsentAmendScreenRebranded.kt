/*
 * Renders a settings-style screen with one consent switch and a button for the privacy policy. The
 * switch value lives in local state. It starts false, is loaded from the assistant's stored
 * preference whenever the config changes, and after that only the user changes it. Toggling
 * reports nothing upward: the choice is sent through onUiAction only when the user leaves, by
 * system back or by the app bar arrow, which share one handler. The privacy button reports its own
 * event as soon as it is clicked.
 */
package com.privomex.assistant.sdk.ui.consent

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.assistant4.AssistantChatApi
import app.assistant4.AssistantStrings
import app.consent.event.ConsentScreenEvent
import theme.JetTheme
import app.theme3.JetThemeValues
import com.privomex.assistant.sdk.ui.AssistantAppBarActionButton
import com.privomex.pie2.components.AccessibleLabel
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieSwitch
import drawables.PieIconIds

/**
 * Design-time preview that shows the content supplied by screenLambda inside JetTheme.
 */
@Preview
@Composable
private fun ConsentAmendScreenPreview() {
    JetTheme {
        ConsentAmendScreenRebrandedPreviews.screenLambda()
    }
}

/**
 * Uses assistant only to read the stored preference and reports everything else through
 * onUiAction; the code here does no navigation, so the caller decides what follows the exit
 * events.
 */
@Composable
fun ConsentAmendScreenRebranded(assistant: AssistantChatApi,
                          onUiAction: (ConsentScreenEvent) -> Unit) {
    // Plain remember rather than rememberSaveable, so the value is rebuilt when the composition is
    // recreated and relies on the LaunchedEffect below to reload it from the preference.
    val isCheckedState = remember { mutableStateOf(false) }
    // Sends two events in a fixed order: first one chosen by the switch, then ConsentRejected
    // every time. It reads isCheckedState when it is called, so it reports the latest toggle.
    fun dispatchEventAndTurnOffInteractiveSpace() {
        // Switch on gives ConsentScreenShown and switch off gives ConsentAccepted. For example, if
        // the user turns the switch off and presses back, the caller receives ConsentAccepted and
        // then ConsentRejected.
        val event = if (isCheckedState.value) ConsentScreenEvent.ConsentScreenShown else ConsentScreenEvent.ConsentAccepted
        onUiAction(event)
        onUiAction(ConsentScreenEvent.ConsentRejected)
    }

    // Initialise the switch from the assistant's stored preference whenever the config changes
    LaunchedEffect(assistant.config) {
        // The result is assigned straight to the Boolean state. If the config changes after the
        // user has toggled, the effect runs again and overwrites that toggle before it was ever
        // sent.
        val prefs = assistant.getPrefsFromAction(ConsentScreenEvent.ConsentScreenShown)
        isCheckedState.value = prefs
    }
    // Keyed on the switch value, so a new lambda is made after each toggle. The back gesture and
    // the arrow button share this one instance, so both emit the same events.
    val onBack = remember(isCheckedState.value) {
        {
            dispatchEventAndTurnOffInteractiveSpace()
        }
    }
    // Intercepts system back while this screen is composed, so the caller gets the exit events
    // instead of the default back behaviour.
    BackHandler(onBack = onBack)
    // The title composable comes from the previews holder object, so this screen and its preview
    // show the same title.
    val appBarTitle = ConsentAmendScreenRebrandedPreviews.appBarTitleLambda
    val colors =
        TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = JetThemeValues.colors.surface,
        )
    // The Scaffold's inner padding goes to the Box inside, not to this Column. The gradient
    // therefore fills the whole content area while the card is pushed below the top bar.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = appBarTitle,
                navigationIcon = {
                    AssistantAppBarActionButton(
                        iconRes = PieIconIds.ic_pie_arrow_arrow_left,
                        colors = IconButtonDefaults.filledIconButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = JetThemeValues.colors.contentPrimary,
                        ),
                        onClick = onBack,
                    )
                },
                colors = colors,
            )
        },
        ) {
        // Padding comes before verticalScroll, so it stays fixed while the content scrolls. The
        // card's top offset is 24dp plus the Scaffold top inset that the Box adds.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(JetThemeValues.gradients.aiContainerDefault)
                .padding(
                    start = JetThemeValues.spacings.medium,
                    top = 24.dp,
                    end = JetThemeValues.spacings.medium
                )
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            
            // Clipped to the large shape before the surface background is drawn, so the fill
            // follows the rounded corners.
            Box(
                modifier = Modifier
                    .padding(it)
                    .clip(JetThemeValues.shapes.large)
                    .background(JetThemeValues.colors.surface)
                    .testTag("Consent_rebranded_content")
                ,
                contentAlignment = Alignment.TopStart
            ) {
                Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // weight(1f) gives the text all the row width left after the switch is
                        // measured, so long text wraps instead of pushing the switch out. Its own
                        // CenterVertically overrides the Row's Top alignment.
                        Text(
                            modifier = Modifier
                                .padding(start = JetThemeValues.spacings.medium, top = JetThemeValues.spacings.medium)
                                .weight(1f)
                                .align(Alignment.CenterVertically)
                                .testTag("Consent_rebranded_text"),
                            text = stringResource(
                                AssistantStrings.assistant_settings_consent_switch
                            ),
                            style = JetThemeValues.typography.bodySmall,
                            color = JetThemeValues.colors.contentPrimary,
                        )

                        // Same medium spacing as the text's top padding, so the text and the
                        // switch start at the same vertical offset.
                        val switchPadding = JetThemeValues.spacings.medium
                        // Remembered without keys because it only writes local state. The new
                        // value reaches onUiAction only when the user goes back.
                        val onSwitchChanged = remember {
                            { checked: Boolean ->
                                isCheckedState.value = checked
                            }
                        }
                        // The label is invisible, so its text is meant for accessibility services
                        // rather than for display.
                        PieSwitch(
                            checked = isCheckedState.value,
                            label = AccessibleLabel.InvisibleLabel("Consent Switch"),
                            modifier = Modifier
                                .padding(
                                    start = JetThemeValues.spacings.medium,
                                    top = switchPadding,
                                    end = JetThemeValues.spacings.medium
                                )
                                .testTag("Consent_rebranded_switch"),
                            onCheckedChange = onSwitchChanged,
                        )
                    }
                    // Rebuilt only when onUiAction changes. A click reports ConsentLoaded at once
                    // and leaves the switch state unchanged.
                    val onPrivacyClick = remember(onUiAction) {
                        {
                            onUiAction(ConsentScreenEvent.ConsentLoaded)
                        }
                    }
                    PieButton(
                        label = stringResource(
                            AssistantStrings.assistant_chat_consent_page_amend_consent_view_privacy_policy_label
                        ),
                        onClick = onPrivacyClick,
                        variant = ButtonVariant2.Secondary,
                        modifier = Modifier
                            .padding(JetThemeValues.spacings.medium)
                            .fillMaxWidth()
                            .testTag("Consent_rebranded_button"),
                        size = ComponentSize2.SmallProductive,
                    )
                }
            }
        }
    }
}

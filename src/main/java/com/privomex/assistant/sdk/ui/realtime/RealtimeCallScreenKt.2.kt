/*
 * Composable pieces of a realtime call screen. The pieces are a tappable close pill above a
 * content card, a closed-caption icon, a voice picker on a gradient sheet, and a thumbs-down
 * feedback form. None of them owns state: each reads and writes MutableState, SnapshotStateList or
 * SnapshotStateMap holders passed in by the caller. They hand user input to helper functions with
 * those holders as arguments. Event lambdas are wrapped in remember, keyed on what they capture,
 * so that recomposition reuses them instead of handing ContentCard or the pickers a fresh instance
 * each time.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.assistant.sdk.ui.realtime.cards.ContentCard
import com.privomex.assistant.sdk.ui.UnsupportedCardActionHandler
import h0.AppShapes
import app.feedback.thumbs.ThumbsDownForm
import drawables.PieIconIds
import pm.CardTooltipHolder
import onboarding.ui.VoiceOption
import onboarding.ui.VoicePickerStandalone
import app.theme3.JetThemeValues
import app.assistant4.AppDrawables
import app.assistant4.AssistantStrings

/**
 * Stacks a close pill above the given card. A tap on the pill runs clearValueState on
 * selectedFonctionality. Card commands go through forwardCardCommand, which also receives the
 * supported action id set and allowedCardCommand. Card actions go through selectCard, which
 * receives the thumbs-down sheet flag and the interruption state.
 */
@Composable
private fun closeButtonSurface(
    card: RtaUiContentCardEvent,
    onUnsupportedCardAction: UnsupportedCardActionHandler,
    cardTooltips: CardTooltipHolder,
    cardEffects: SnapshotStateMap<String, EphemeralCardEffects>,
    allowedCardCommand: (ConversationCommand) -> Unit,
    showThumbsDownSheet: MutableState<Boolean>,
    interruption: MutableState<String>,
    selectedFonctionality: MutableState<String>,
) {
    // Ids of the card's primary buttons that have no quantity picker
    val supportedCardActionIds = remember(card) {
        // The set is recomputed only when card changes. For example, actions [PrimaryButton "a"
        // without a picker, PrimaryButton "b" with a picker, any non-button action] give {"a"}. A
        // card with no such buttons gives an empty set.
        card.actions
            .filterIsInstance<CardAction.PrimaryButton>()
            .filter { it.quantityPicker == null }
            .map(CardAction.PrimaryButton::id)
            .toSet()
    }
    // This one string serves as both the icon's content description and the visible label inside
    // closeButtonContent.
    val closeButtonCloseContentDescription = stringResource(AssistantStrings.assistant_menu_deck_close)

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = JetThemeValues.spacings.sectionPadding(),
                vertical = JetThemeValues.spacings.sectionPadding(),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // These are fixed visual values for the pill: 97% opacity of the theme container colour,
        // 32dp corners, and tonal and shadow elevation.
        val closeButtonContainerCloseAlpha = 0.97f
        val closeButtonShapeCloseCorner = 32.dp
        val closeButtonSurfaceCloseTonalElevation = 4.dp
        val closeButtonSurfaceCloseShadowElevation = 8.dp
        // Padding comes before clickable in the modifier chain, so the 24dp gap below the pill
        // lies outside the tap target.
        Surface(
            modifier = Modifier
                .padding(bottom = 24.dp)
                .clickable(
                    role = Role.Button,
                    onClick = remember { { clearValueState(selectedFonctionality) } },
                ),
            color = JetThemeValues.colors.closeButtonContainer().copy(alpha = closeButtonContainerCloseAlpha),
            shape = AppShapes.rounded(closeButtonShapeCloseCorner),
            tonalElevation = closeButtonSurfaceCloseTonalElevation,
            shadowElevation = closeButtonSurfaceCloseShadowElevation,
        ) {
            closeButtonContent(closeButtonCloseContentDescription)
        }
        // Looking up cardEffects by eventId reads a SnapshotStateMap, so a change to this card's
        // entry recomposes here. A card with no entry passes null effects.
        ContentCard(
            card = card,
            ephemeralEffects = cardEffects[card.eventId],
            getTooltipVisibility = cardTooltips.tooltipCallback(),
            onCommand = remember(supportedCardActionIds, allowedCardCommand) {
                { command: ConversationCommand ->
                    forwardCardCommand(
                        supportedCardActionIds,
                        selectedFonctionality,
                        allowedCardCommand,
                        command,
                    )
                }
            },
            onCardAction = remember(showThumbsDownSheet, interruption) {
                { cardId: String, actionId: String ->
                    selectCard(
                        showThumbsDownSheet,
                        interruption,
                        cardId,
                        actionId,
                    )
                }
            },
            unsupportedActionHandler = remember(onUnsupportedCardAction) {
                // The wrapper around onUnsupportedCardAction is rebuilt only when that handler
                // changes.
                CardTapTooltipReference(onUnsupportedCardAction)
            },
        )
    }
}

/**
 * Lays out the close icon and its label in a padded row. Both use the close-button foreground
 * colour, and the theme's icon-text gap separates them.
 */
@Composable
private fun closeButtonContent(closeButtonCloseContentDescription: String) {

    val upHintDrawUpRowHorizontal = 24.dp
    val upHintDrawUpRowVertical = 10.dp
    Row(
        modifier = Modifier.padding(
            horizontal = upHintDrawUpRowHorizontal,
            vertical = upHintDrawUpRowVertical,
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.iconTextGap()),
    ) {
        Icon(
            painter = painterResource(PieIconIds.ic_pie_functionality_close),
            contentDescription = closeButtonCloseContentDescription,
            tint = JetThemeValues.colors.closeButtonForeground(),
        )
        Text(
            text = closeButtonCloseContentDescription,
            color = JetThemeValues.colors.closeButtonForeground(),
            style = JetThemeValues.typography.buttonLabel(),
        )
    }
}

/**
 * Reading closedCaptionsEnabled.value subscribes this icon to the state, so toggling it swaps
 * between the enabled and disabled drawables. The tint stays at half opacity in both cases.
 */
@Composable
private fun closedCaptionsIcon(closedCaptionsEnabled: MutableState<Boolean>) {
    Icon(
        painter = painterResource(
            if (closedCaptionsEnabled.value) AppDrawables.closed_caption_48px
            else AppDrawables.closed_caption_disabled_48px
        ),
        contentDescription = "Closed captions",
        tint = JetThemeValues.colors.captionIconTint().copy(alpha = 0.5f),
    )
}

/**
 * Places VoicePickerStandalone full width on the sheet gradient, aligned top-start.
 * onVoiceSelected takes a ConversationCommand, while the picker reports a VoiceOption, so
 * invokeWithValue is put between them to pass the option on.
 */
@Composable
private fun voicePickerSection(
    availableVoices: List<VoiceOption>,
    activeVoiceId: String,
    onEvent: (ConversationCommand) -> Unit,
    onVoiceSelected: (ConversationCommand) -> Unit,
    devToolsAvailable: MutableState<Boolean>,
    connectionStatus: MutableState<Boolean>,
    onRetry: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush = JetThemeValues.gradients.sheetBackground()),
        contentAlignment = Alignment.TopStart
    ) {

        VoicePickerStandalone(
            availableVoices = availableVoices,
            activeVoiceId = activeVoiceId,
            onEvent = onEvent,
            onVoiceSelected = remember(onVoiceSelected) {
                { option: VoiceOption -> invokeWithValue(onVoiceSelected, option) }
            },
            onRetryConnecting =
                remember(devToolsAvailable, connectionStatus, onRetry) {
                {
                    // The remember keys cover all three captured values, so the retry lambda is
                    // rebuilt whenever the dev-tools flag, the connection state or onRetry
                    // changes. Each press calls onRetryConnecting with them.
                    onRetryConnecting(
                        connectionStatus,
                        onRetry,
                        devToolsAvailable,
                    )
                }
            },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * A ColumnScope extension, so it must be called inside a Column. It drives ThumbsDownForm from the
 * caller's state: the feedback text lives in externalEvents, and the two resubmit states are
 * handed to the later and submit helpers. A 24dp spacer follows the form.
 */
@Composable
private fun ColumnScope.thumbsDownSheetContent(
    cardEvents: SnapshotStateList<RtaUiContentCardEvent>,
    shouldAllResubmitOnTap: MutableState<String>,
    allResubmitCallback: MutableState<String>,
    onEvent: (ConversationCommand) -> Unit,
    externalEvents: MutableState<String>,
) {
    // The form's text field shows whatever readStringState returns for externalEvents.
    val externalEventsRemembered = readStringState(externalEvents)
    // This callback is created once and reused across recompositions. Each keystroke goes through
    // onTextChanged into externalEvents.
    val onTextChangedCallback = remember { { value: String -> onTextChanged(externalEvents, value) } }
    // Choosing "later" calls clearFeedbackInputStates on the two resubmit states only; it leaves
    // externalEvents alone.
    val onLaterClicked =
        remember(shouldAllResubmitOnTap, allResubmitCallback) {
            {
                clearFeedbackInputStates(
                    shouldAllResubmitOnTap,
                    allResubmitCallback,
                )
            }
        }
    // Submitting passes onEvent, the card list, both resubmit states and the text state to
    // submitThumbsDownRating. Only the first three are remember keys.
    val onSubmitClicked =
        remember(
            shouldAllResubmitOnTap,
            allResubmitCallback,
            onEvent,
        ) {
            {
                submitThumbsDownRating(
                    onEvent,
                    cardEvents,
                    shouldAllResubmitOnTap,
                    allResubmitCallback,
                    externalEvents,
                )
            }
        }

    ThumbsDownForm(
        cardEvents = cardEvents,
        feedbackText = externalEventsRemembered,
        onFeedbackTextChanged = onTextChangedCallback,
        onLaterClicked = onLaterClicked,
        onSubmitClicked = onSubmitClicked,
    )

    // The spacer keeps a 24dp gap below the form inside the enclosing column.
    Spacer(modifier = Modifier.height(24.dp))
}

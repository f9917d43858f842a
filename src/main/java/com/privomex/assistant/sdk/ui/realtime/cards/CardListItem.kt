/*
 * Renders one row of a lazy card list by index: a divider above every row except the first, then
 * the item through CardItemContent. For non-interactive cards each row gets a click handler
 * without a ripple. When onNonInteractiveTap allows the tap for the event id, the handler writes
 * the row index and the visible flag into two MutableStates shared by all rows. On the next
 * composition the matching row is wrapped in a tooltip, and since only one stored index can match,
 * at most one row shows the hint.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.assistant4.AssistantStrings
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.pie2.components.PieTooltipBox
import com.privomex.pie2.components.PressType
import com.privomex.pie2.components.TooltipData
import com.privomex.pie2.components.TooltipPlacement
import androidx.compose.foundation.lazy.LazyItemScope
import app.theme3.JetThemeValues

/**
 * Row content of the card's item list: a divider between rows, the item itself,
 * and for non-interactive cards a tap handler with an unsupported-tap tooltip.
 */
class CardListItem(
    private val items: List<CardItem>,
    private val rowHeight: Float,
    private val isNonInteractiveCard: Boolean,
    private val onNonInteractiveTap: (String) -> Boolean,
    private val event: RtaUiContentCardEvent,
    private val unsupportedTapTooltipText: String?,
    private val unsupportedTapVisible: MutableState<Boolean>,
    private val unsupportedTapRow: MutableState<Int?>,
    private val onAction: (ConversationCommand) -> Unit,
    private val heroDescriptions: List<String>,
    private val responsiveMaxImageHeight: Float,
    private val isLandscape: Boolean,
    private val isPhoneLandscape: Boolean,
    private val onInterruptAiTalking: () -> Unit,
    private val collapsedActive: Boolean,
    private val isSelected: (CardItem.ListItem) -> Boolean,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or the lookup throws.
        val item = items[index]
        // Dividers sit only between rows. rowHeight pads both sides of the divider, so 8f gives
        // 8.dp above and 8.dp below.
        if (index > 0) {
            HorizontalDivider(
                modifier = Modifier.padding(vertical = rowHeight.dp),
                color = JetThemeValues.colors.divider,
            )
        }
        // All three must hold for the hint to show. For example, after a tap on row 2 only row 2
        // matches, and rows 0, 1 and 3 render plainly.
        val showUnsupportedTapHint = isNonInteractiveCard &&
            getBooleanState(unsupportedTapVisible) &&
            getIntegerState(unsupportedTapRow) == index
        val rowModifier = if (isNonInteractiveCard) {
            // Remembered so the same interaction source survives recomposition, and the clickable
            // below passes indication = null so a press draws no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // Keyed on the callback, event and index, so the handler is rebuilt when any of these
            // changes. A change to the shared states alone keeps the old handler.
            val onTap = remember(onNonInteractiveTap, event, index) {
                TapAction(
                    isTapAllowed = onNonInteractiveTap,
                    event = event,
                    index = index,
                    unsupportedTapRow = unsupportedTapRow,
                    unsupportedTapVisible = unsupportedTapVisible,
                )
            }
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onTap,
            )
        } else {
            Modifier
        }
        // Wrapped in a lambda so the same rendering can be placed either directly with rowModifier
        // or inside the tooltip anchor, which passes fillMaxWidth instead.
        val content: @Composable (Modifier) -> Unit = { mod ->
            CardItemContent(
                item = item,
                event = event,
                onAction = onAction,
                heroDescriptions = heroDescriptions,
                responsiveMaxImageHeight = responsiveMaxImageHeight,
                isLandscape = isLandscape,
                isPhoneLandscape = isPhoneLandscape,
                onInterruptAiTalking = onInterruptAiTalking,
                collapsedActive = collapsedActive,
                isSelected = isSelected,
            ).invoke(mod)
        }
        if (isNonInteractiveCard && showUnsupportedTapHint) {
            // With no override text, the tooltip falls back to the string resource.
            val tooltipText = unsupportedTapTooltipText
                ?: stringResource(AssistantStrings.assistant_unsupported_tap_voice_hint)
            // The clickable rowModifier goes on the tooltip box, so taps still reach TapAction
            // while the hint is shown. The tooltip opens visible at once, above and centred.
            PieTooltipBox(
                tooltip = TooltipData(
                    body = tooltipText,
                    isInitiallyVisible = true,
                    preferredPosition = TooltipPlacement.TopCentre,
                    trigger = PressType.Click,
                ),
                modifier = rowModifier.fillMaxWidth(),
            ) { interactionSource ->
                TooltipContent(content).invoke(interactionSource)
            }
        } else {
            // Without the hint, the row modifier is applied directly: clickable for
            // non-interactive cards, plain otherwise.
            content(rowModifier)
        }
    }
}

/*
 * Picks the renderer for one card item by its kind. Hero items go to the hero renderer, with image
 * size and layout flags taken from the screen orientation. List items go to the list-row renderer,
 * with their selection state. Every input is fixed at construction, so callers build the holder
 * and then call it with a modifier, as CardListItem does for each row.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent

/**
 * Draws a single card item, either as a hero item or as a list row.
 */
internal class CardItemContent(
    private val item: CardItem,
    private val event: RtaUiContentCardEvent,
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
    operator fun invoke(mod: Modifier) {
        // The hero shows its own description only when heroDescriptions is empty. The image height
        // is read as dp, so 240f becomes 240.dp. A list row counts as selected only while
        // collapsedActive is true, and when it is false isSelected is never called.
        when (item) {
            is CardItem.HeroItem -> HeroItemContent(
                cardId = event.id,
                item = item,
                onCommand = onAction,
                showDescription = heroDescriptions.isEmpty(),
                modifier = mod,
                imageSize = responsiveMaxImageHeight.dp,
                fillImageWidth = isLandscape,
                isGuest = item.resolveHeroCompact(isPhoneLandscape),
            )

            is CardItem.ListItem -> ContentListCardItem(
                cardId = event.id,
                item = item,
                onCommand = onAction,
                onInterruptAiTalking = onInterruptAiTalking,
                isSelected = collapsedActive && isSelected(item),
                modifier = mod,
            )
        }
    }
}

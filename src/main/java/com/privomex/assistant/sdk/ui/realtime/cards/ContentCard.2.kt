package com.privomex.assistant.sdk.ui.realtime.cards

import actions.CardActions
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.isTitleLong
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import app.theme3.JetThemeValues

@Composable
private fun ContentHeroItem(
    event: RtaUiContentCardEvent,
    item: CardItem,
    onCommand: (ConversationCommand) -> Unit,
    contentList: List<String>,
    contentPadding: Dp,
    isActive: Boolean,
    isPhoneLandscape: Boolean,
) {
    // Callers must pass a HeroItem; any other CardItem subtype throws ClassCastException here.
    val heroItem = item as CardItem.HeroItem
    HeroItemContent(
        event.eventId,
        heroItem,
        onCommand,
        contentList.isEmpty(),
        Modifier.fillMaxWidth(),
        contentPadding,
        isActive,
        resolveHeroCompact(
            item = heroItem,
            isPhoneLandscape = isPhoneLandscape,
        ),
    )
}

@Composable
private fun AnimatedContentScope.AnimatedBlock(
    scrollValue: Dp,
    latestContentList: List<String>,
    isSplitModeVisible: Boolean,
) {
    // Nothing is drawn unless split mode is visible.
    if (!isSplitModeVisible) return

    Box(
        modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = scrollValue)
                .background(
                    JetThemeValues.colors.cardTextBackground,
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Spacer(Modifier.height(10.dp))
                Text(
                    text = latestContentList.joinToString("\n\n"),
                    style = JetThemeValues.typography.cardBody,
                    color = JetThemeValues.colors.cardText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 6,
                )
            }
        }
    }
}

//region ---- List Item ----

@Composable
fun ContentListCardItem(
    cardId: String,
    item: CardItem.ListItem,
    onCommand: (ConversationCommand) -> Unit = {},
    onInterruptAiTalking: () -> Unit = {},
    isSelected: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val listItemTap = CardActions.firstTap(item.actions)
    val listItemTapId = listItemTap?.id
    // Keyed on card and tap id, so a different card or tap action starts with no click in flight.
    val listItemClickInFlight = remember(cardId, listItemTapId) { mutableStateOf(false) }
    // A new item clears any pending tap.
    LaunchedEffect(item) {
        setStateFlag2(listItemClickInFlight, false)
    }
    // Rows with no tap action, or already selected, get no clickable modifier and show no press
    // feedback.
    val listItemClickModifier = if (listItemTapId != null && !isSelected) {
        // Clicks are ignored while the in-flight flag is set, so repeated taps cannot send the
        // same action twice.
        Modifier.clickable(enabled = !readFlag(listItemClickInFlight)) {
            onCardActionClicked(
                onInterruptAiTalking = onInterruptAiTalking,
                onCommand = onCommand,
                cardId = cardId,
                tapId = listItemTapId,
                isClickInFlight = listItemClickInFlight,
            )
        }
    } else {
        Modifier
    }

    // A local copy lets the null check still hold inside the avatar lambda.
    val avatarUrl = item.avatarUrl
    // The click modifier comes before the padding, so the padded area is tappable too.
    CardHeaderContent(
        title = item.title,
        titleStyle = JetThemeValues.typography.cardTitle,
        subtitle = item.subtitle,
        facts = item.facts,
        modifier = modifier
            .then(listItemClickModifier)
            .fillMaxWidth()
            .padding(
                horizontal = JetThemeValues.spacings.listItemPadding,
                vertical = JetThemeValues.spacings.listItemPadding,
            ),
        avatar = if (avatarUrl == null) null else {
            { ContentCardAvatar(url = avatarUrl, size = item.avatarSize) }
        },
        headerSlot = { ContentListCardItemHeader(item = item, isSelected = isSelected) },
        titleMaxLines = if (item.isTitleLong) 10 else 2,
        subtitleMaxLines = 2,
        bodySlot = { ContentListCardItemBody(item = item) },
    )
}

//endregion

package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.clients.realtime.model.events.client.ConversationCommand
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardItem
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.HeroImageType
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import com.privomex.pie2.components.ButtonVariant
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieSize
import drawables.BrandDrawables
import rating.UpDownState
import theme.PieUtility

@Composable
private fun heroItemImage(item: CardItem.HeroItem, modifier: Modifier, shape: Shape) {
    // The painter is always the tinted brand logo, and the item supplies only the description,
    // which is empty when the title is null.
    Image(
        painter = painterResource(BrandDrawables.pie_logo_brand_universal_primary),
        contentDescription = item.title ?: "",
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(
            PieUtility.colors.contentBrand
        ),
        modifier = modifier.clip(shape = shape)
    )
}

@Composable
private fun heroItemFacts(item: CardItem.HeroItem, flowScope: FlowRowScope) {
    
    item.facts.forEach { fact ->
        FactBadge(fact)
    }
    
}

// Only the height (low 32 bits of the packed size) is stored.
private fun storeMeasuredHeight(state: MutableState<Int>, it: LayoutCoordinates) {
    state.value = it.size.height
}

private fun onRateUpToggle(
    feedback: HapticFeedback,
    onCommand: (ConversationCommand) -> Unit,
    rate: CardAction.Rate,
    event: RtaUiContentCardEvent,
    upDown: MutableState<UpDownState>,
) {
    val current = upDown.value
    // Tapping Up while already Up clears the rating to None. Only a change to Up sends a command,
    // so clearing sends nothing.
    val next = if (current == UpDownState.Up) UpDownState.None else UpDownState.Up
    upDown.value = next
    if (next == UpDownState.Up) {
        feedback.performHapticFeedback(HapticFeedbackType.Confirm)
        onCommand(
            ConversationCommand.CardActionRateInvoke(
                rate.id, event.eventId, event.revision, 1, rate.itemIndex, "card_toolbar"
            )
        )
    }
}

private fun onRateDownToggle(
    feedback: HapticFeedback,
    onCommand: (ConversationCommand) -> Unit,
    rate: CardAction.Rate,
    event: RtaUiContentCardEvent,
    upDown: MutableState<UpDownState>,
    onCommandInvoke: (String, String) -> Unit,
) {
    val current = upDown.value
    // The down rating mirrors the up rating: a second tap clears it, and only a change to Down
    // sends a command with the score -1.
    val next = if (current == UpDownState.Down) UpDownState.None else UpDownState.Down
    upDown.value = next
    if (next == UpDownState.Down) {
        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
        onCommand(
            ConversationCommand.CardActionRateInvoke(
                rate.id, event.eventId, event.revision, -1, rate.itemIndex, "card_toolbar"
            )
        )
        // This runs only after the down-rating command has been sent, and never when the rating is
        // cleared.
        onCommandInvoke(event.eventId, rate.id)
    }
}

private fun toggleExpanded(expanded: MutableState<Boolean>) {
    expanded.value = !expanded.value
}

private fun CardItem.HeroItem.resolveHeroCompact(isPhoneLandscape: Boolean): Boolean {
    // A DISH hero is compact only in phone landscape. HYGIENE and MAP heroes are compact only when
    // they have no image data, whether null or blank.
    return when (imageType) {
        HeroImageType.DISH -> {
            isPhoneLandscape
        }
        
        HeroImageType.HYGIENE, HeroImageType.MAP -> {
            imageData.isNullOrBlank()
        }
    }
}

// Vertical scrollbar drawn beside a lazy list; nothing is shown while no metrics are available.
@Composable
private fun LazyColumnScrollbar(
    listState: LazyListState,
    modifier: Modifier = Modifier,
    thickness: Dp = 8.dp,
    cornerRadius: Dp = 50.dp,
    minThumbHeight: Dp = 56.dp,
    thumbColor: Color = PieUtility.colors.scrollbarThumb,
    trackColor: Color = Color.Transparent,
) {
    // Keying on listState with derivedStateOf recomputes the metrics only when the list state they
    // read changes. A null result returns early, so neither the track nor the thumb is drawn.
    val metrics by remember(listState) { derivedStateOf { computeScrollbarMetrics(listState) } }
    val scrollbarMetrics = metrics ?: return
    val proportionVisible = scrollbarMetrics.proportionVisible
    val thumbScrollFraction = scrollbarMetrics.thumbScrollFraction
    BoxWithConstraints(
        modifier = modifier
            .fillMaxHeight()
            .width(thickness)
            .background(trackColor, RoundedCornerShape(cornerRadius))
    ) {
        val trackHeight = maxHeight
        // The thumb is at least minThumbHeight tall and never taller than the track. For example,
        // a 400dp track at proportion 0.1 gives 40dp, which is raised to 56dp. The track must be
        // at least minThumbHeight tall, or coerceIn throws.
        val thumbHeight by animateDpAsState(
            targetValue = (trackHeight * proportionVisible).coerceIn(minThumbHeight, trackHeight),
            animationSpec = tween(180),
            label = "thumb-height"
        )
        // The offset uses the animated thumb height, so it moves along with the height animation.
        // For example, a 400dp track with a 100dp thumb at fraction 0.5 places the thumb 150dp
        // down.
        val thumbOffset by animateDpAsState(
            targetValue = (trackHeight - thumbHeight) * thumbScrollFraction,
            animationSpec = tween(140),
            label = "thumb-offset"
        )
        Box(
            modifier = Modifier
                .width(thickness)
                .height(thumbHeight)
                .offset(y = thumbOffset)
                .clip(RoundedCornerShape(cornerRadius))
                .background(thumbColor)
        )
    }
}

private fun setCounterValue(quantity: MutableState<Int>, value: Int) {
    quantity.value = value
}

private fun sendCardActionCommand(
    button: CardAction.PrimaryButton,
    event: RtaUiContentCardEvent,
    onCommand: (ConversationCommand) -> Unit,
    quantity: Int,
) {
    val command = when {
        // The quantity is sent only when the button has a quantity picker. Otherwise it is
        // dropped.
        button.quantityPicker != null -> ConversationCommand.CardActionQuantityCommand(
            messageId = event.eventId, actionId = button.id, quantity = quantity
        )
        
        else -> ConversationCommand.CardActionCommand(messageId = event.eventId, actionId = button.id)
    }
    
    onCommand(command)
}

private fun createFadeSlideTransition(scope: AnimatedContentTransitionScope<*>): ContentTransform {
    return with(scope) {
        (fadeIn(animationSpec = tween(180)) togetherWith fadeOut(animationSpec = tween(180))) using
            // With clip = false, content may draw outside the animated bounds while the size
            // changes.
            SizeTransform(clip = false)
    }
}

private fun createDirectionalSlideTransition(scope: AnimatedContentTransitionScope<*>): ContentTransform {
    return with(scope) {
        ((slideInHorizontally(initialOffsetX = { slideInOffset(it) }) + fadeIn(animationSpec = tween(180))) togetherWith
            (slideOutHorizontally(targetOffsetX = { slideOutOffset(it) }) + fadeOut(animationSpec = tween(160)))) using
            SizeTransform(clip = false)
    }
}

@Composable
private fun PrimaryCtaButton(
    button: CardAction.PrimaryButton,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val sizeVariant = PieSize.SmallExpressive
    val variant = when (button.style) {
        CardAction.PrimaryButton.ButtonStyle.PRIMARY -> ButtonVariant.Primary
        CardAction.PrimaryButton.ButtonStyle.SECONDARY -> ButtonVariant.Secondary
    }
    val label = button.label
    // A disabled button is shown in the loading state with its label rather than as a plain
    // disabled button.
    val loadableState = if (enabled) LoadableToggleState.Enabled else LoadableToggleState.Loading(
        label = button.label
    )
    
    PieButton(
        label,
        onClick,
        variant,
        sizeVariant = sizeVariant,
        loadableToggleState = loadableState
    )
}

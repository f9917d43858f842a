/*
 * Shows caller content inside an elevated card that slides up and scales in when expanded, and
 * animates back out before calling an optional dismiss callback when collapsed. Card size is
 * worked out from the screen configuration. In landscape the card gets a height cap, a fixed width
 * on large screens, and a scrolling column with a thumb indicator. In portrait the content is laid
 * out unscrolled. A single LaunchedEffect keyed on isExpanded drives three Animatables that both
 * layout branches read in graphicsLayer and shadow, and composition locals pass the resolved width
 * and flags down to the content.
 */
package com.privomex.assistant.sdk.ui.realtime.cards

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import app.theme3.AppTheme

/**
 * Landscape provides the card width, or the surrounding box's max width when there is none;
 * portrait provides Unspecified.
 */
val LocalCardWidth = compositionLocalOf<Dp> { Dp.Unspecified }
/**
 * Only the landscape branch provides true, so content sees false in portrait even though it is
 * inside a card.
 */
val LocalInsideCard = compositionLocalOf { false }
val LocalIsExpanded = compositionLocalOf<Boolean> { true }

/**
 * A non-null width pins both min and max to it, making the card exactly that wide within parent
 * constraints; null fills the available width.
 */
private fun Modifier.applyMaxWidth(maxWidth: Dp?): Modifier = this.then(
    if (maxWidth != null) Modifier.widthIn(min = maxWidth, max = maxWidth) else Modifier.fillMaxWidth()
)

/**
 * Draws a scroll thumb sized from the scroll range and positioned from the scroll progress; it
 * emits nothing when there is no range to scroll.
 */
@Composable
private fun ColumnScrollbar(
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
    trackWidth: Dp = 8.dp,
    cornerRadius: Dp = 50.dp,
    maxThumbHeight: Dp = 56.dp,
    thumbColor: Color = AppTheme.colors.primary,
    trackColor: Color = Color.Transparent
) {
    // derivedStateOf recomputes only when the scroll state's value or maxValue change, and
    // remember keyed on scrollState drops it if a new state is passed.
    val thumbMetrics by remember(scrollState) {
        derivedStateOf {
            val maxScrollPx = scrollState.maxValue
            if (maxScrollPx <= 0) return@derivedStateOf null
            val maxScrollFloat = maxScrollPx.toFloat()
            val scaleFactor = 500f
            // The more there is to scroll, the shorter the thumb gets
            val proportionVisible = 1f / (maxScrollFloat / scaleFactor + 1f)
            val clampedProportion = proportionVisible.coerceIn(0.1f, 0.5f)
            // Fraction of the range already scrolled, clamped so the thumb never leaves the track.
            val rawProgress = (scrollState.value / maxScrollFloat).coerceIn(0f, 1f)
            ColumnScrollbarMetrics(clampedProportion, rawProgress)
        }
    }
    // Null means maxValue is 0 or less, so the composable returns before laying out a track.
    val metrics = thumbMetrics ?: return
    BoxWithConstraints(
        modifier = modifier
            .fillMaxHeight()
            .width(trackWidth)
            .background(trackColor, RoundedCornerShape(cornerRadius))
    ) {
        val trackHeight = maxHeight
        // Thumb height is the smallest of track times proportion, maxThumbHeight and the track; a
        // 300dp track at 0.25 gives 75dp, which the 56dp default cap cuts to 56dp.
        val animatedHeight by animateDpAsState(
            targetValue = minOf(trackHeight * metrics.proportionVisible, maxThumbHeight, trackHeight),
            animationSpec = tween(durationMillis = 180),
            label = "thumb-height"
        )
        // Offset uses the animated height so the thumb bottom stays within the track; a 300dp
        // track with a 56dp thumb at progress 0.5 sits 122dp down.
        val animatedOffset by animateDpAsState(
            targetValue = (trackHeight - animatedHeight) * metrics.rawScrollProgress,
            animationSpec = tween(durationMillis = 140),
            label = "thumb-offset"
        )
        Box(
            modifier = Modifier
                .width(trackWidth)
                .height(animatedHeight)
                .offset(y = animatedOffset)
                .clip(RoundedCornerShape(cornerRadius))
                .background(thumbColor)
        )
    }
}

@SuppressLint("UsePieSurfaceInsteadOfShadow")
@Composable
fun FloatingContentCard(
    modifier: Modifier = Modifier,
    isExpanded: Boolean = true,
    onDismiss: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Initial values match the snapTo values used on expansion, so the first frame already shows
    // the lowered, slightly shrunk pose before the effect runs.
    val animOffsetY = remember { Animatable(90f) }
    val animTargetScale = remember { Animatable(0.98f) }
    val animElevation = remember { Animatable(0f) }
    val cardShape = AppTheme.shapes.card
    val restingElevation = 0.dp
    val configuration = LocalConfiguration.current
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    val shortestSide = minOf(screenWidth, screenHeight)
    // In landscape, screens whose shortest side is below expandedWidth cap the card at 55% of
    // screen height. Larger ones subtract two CardDimensions sizes from the height. Portrait never
    // reads this value.
    val cardHeight = if (isLandscape) {
        if (shortestSide < CardDimensions.expandedWidth) {
            screenHeight * 0.55f
        } else {
            screenHeight - CardDimensions.collapsedWidth - CardDimensions.midWidth
        }
    } else Dp.Unspecified
    // Only landscape screens whose shortest side is at least expandedWidth get a fixed width, 40%
    // of screen width; for example 1280dp wide gives 512dp.
    val cardWidth = if (shortestSide < CardDimensions.expandedWidth) {
        null
    } else if (isLandscape) {
        screenWidth * 0.4f
    } else {
        null
    }
    // Keyed on isExpanded, so toggling cancels the running block. Re-expanding during the exit
    // animation stops it before onDismiss runs.
    LaunchedEffect(isExpanded) {
        if (!isExpanded) {
            launch {
                // The three exit animations run one after another inside one coroutine, about
                // 900ms in all, and onDismiss fires only after the last one finishes.
                animOffsetY.animateTo(10f, tween(300))
                animTargetScale.animateTo(0.95f, tween(300))
                animElevation.animateTo(0f, tween(300))
                onDismiss?.invoke()
            }
        } else {
            // Snapping back to the start pose makes every expansion replay the full entrance, even
            // if a previous exit was cut short.
            animOffsetY.snapTo(90f)
            animTargetScale.snapTo(0.98f)
            animElevation.snapTo(0f)
            // Each entrance animation gets its own coroutine so offset, scale and elevation run in
            // parallel.
            launch { animOffsetY.animateTo(0f, tween(500, easing = LinearOutSlowInEasing)) }
            launch { animTargetScale.animateTo(1f, spring(dampingRatio = 0.5f)) }
            launch { animElevation.animateTo(restingElevation.value, spring(dampingRatio = 0.5f)) }
        }
    }
    if (isLandscape) {
        BoxWithConstraints {
            // maxHeight is Infinity when the parent does not bound height, in which case only the
            // configuration-based cap applies.
            val maxCardHeight = if (maxHeight != Dp.Infinity) minOf(cardHeight, maxHeight) else cardHeight
            val scrollState = rememberScrollState()
            // True while there is range and the bottom has not been reached.
            val canScroll by remember(scrollState) {
                derivedStateOf { scrollState.maxValue > 0 && scrollState.value < scrollState.maxValue }
            }
            ElevatedCard(
                modifier = modifier
                    .graphicsLayer {
                        // Reading the Animatables inside the graphicsLayer block applies offset
                        // and scale at draw time rather than through layout.
                        translationY = animOffsetY.value
                        scaleX = animTargetScale.value
                        scaleY = animTargetScale.value
                    }
                    .shadow(elevation = animElevation.value.dp, shape = cardShape, clip = false)
                    .applyMaxWidth(cardWidth)
                    .heightIn(max = maxCardHeight),
                shape = cardShape,
                colors = CardDefaults.elevatedCardColors(containerColor = AppTheme.colors.surface),
                content = {
                    CompositionLocalProvider(
                        LocalCardWidth provides (cardWidth ?: this@BoxWithConstraints.maxWidth),
                        LocalInsideCard provides true,
                        LocalIsExpanded provides isExpanded
                    ) {
                        // The Box lets the scrollbar overlay the column's end edge instead of
                        // taking up its own row.
                        Box(modifier = Modifier.fillMaxWidth()) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .verticalScroll(scrollState),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                content = content
                            )
                            // Together the two conditions show the scrollbar whenever the content
                            // has any scroll range, including once scrolled to the bottom.
                            if (canScroll || scrollState.value > 0) {
                                ColumnScrollbar(
                                    scrollState = scrollState,
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .padding(end = 2.dp),
                                )
                            }
                        }
                    }
                }
            )
        }
    } else {
        // Portrait applies no height cap and no scroll, so content height is bounded only by the
        // caller's modifier and the parent.
        ElevatedCard(
            modifier = modifier
                .graphicsLayer {
                    translationY = animOffsetY.value
                    scaleX = animTargetScale.value
                    scaleY = animTargetScale.value
                }
                .shadow(elevation = animElevation.value.dp, shape = cardShape, clip = false)
                .applyMaxWidth(cardWidth),
            shape = cardShape,
            colors = CardDefaults.elevatedCardColors(containerColor = AppTheme.colors.surface),
            content = {
                CompositionLocalProvider(
                    LocalCardWidth provides Dp.Unspecified,
                    LocalInsideCard provides false,
                    LocalIsExpanded provides isExpanded
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = content
                    )
                }
            }
        )
    }
}

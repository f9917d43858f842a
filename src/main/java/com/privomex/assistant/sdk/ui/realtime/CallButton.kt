/*
 * Builds the call-control bar in Compose. CallButton draws a sized, clickable surface with an
 * icon, an optional overlay and a corner badge. EndCallButton, MicButton, BasketButton and
 * ComposerButton each set it up with their own icon, colors and click rules. CallBar places four
 * of them in a centered row and picks sizes from the available width. It wires clicks to
 * CallControls and to state holders the caller owns, and chains keyboard focus between the buttons
 * with FocusRequesters. BasketButton stacks BasketBadgeOverlay, a 350 ms spark burst when the
 * count rises, under CountBadge, which shows the number.
 */
package com.privomex.assistant.sdk.ui.realtime

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pm.CallControls
import kotlin.math.cos
import kotlin.math.sin
import drawables.R
import app.theme3.AppTheme

/**
 * Primitive the rest of this file builds on: a sized, clickable surface with an icon,
 * an optional overlay drawn over the icon and an optional badge at the top end corner.
 */
@Suppress("ComposeModifierMissing")
@Composable
fun CallButton(
    @DrawableRes icon: Int,
    modifier: Modifier = Modifier,
    size: Dp = CallButtonDefaults.DefaultSize,
    iconSize: Dp = 24.dp,
    enabled: Boolean = true,
    colors: CallButtonDefaults.Colors = CallButtonDefaults.default(enabled),
    shape: Shape = CallButtonDefaults.shape(),
    selected: Boolean = false,
    borderEnabled: Boolean = false,
    onClick: () -> Unit = {},
    onLongClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    badge: @Composable (BoxScope.() -> Unit)? = null,
    overlay: @Composable (BoxScope.() -> Unit)? = null,
) {
    // The source is remembered so the ripple and the click handling keep the same press state
    // across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // The outer Box holds both the Surface and the badge, so the badge can sit on the button's
    // corner without being part of the clickable surface.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = CallButtonDefaults.SubtleSize)
            .size(size),
    ) {
        // Focus and click handling sit on the Surface, so the whole matched area is the touch
        // target and gets the ripple clipped to the shape.
        Surface(
            modifier = Modifier
                .matchParentSize()
                .then(
                    if (colors.border != null) {
                        Modifier.border(1.dp, colors.border, shape)
                    } else {
                        Modifier
                    },
                )
                .focusable(enabled)
                .combinedClickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    enabled = enabled,
                    role = Role.Button,
                    onLongClickLabel = contentDescription,
                    onLongClick = onLongClick,
                    onClick = onClick,
                ),
            shape = shape,
            color = colors.container,
            contentColor = colors.content,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
        ) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // Respect selection: use the theme's tint when selected
                val iconTint = if (selected) {
                    // This tint applies to the icon only; an overlay reads its own colors, as
                    // MicButton does with its slash.
                    AppTheme.colors.onError
                } else {
                    colors.content
                }

                // The icon has no description of its own; the contentDescription parameter reaches
                // semantics only as the long-click label.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = iconTint,
                )
                // The overlay is composed after the icon in the same centered box, so it paints on
                // top and can match the full button area.
                overlay?.invoke(this)
            }
        }
        // The badge is placed outside the Surface so the Surface's shape does not clip it; the
        // offset pushes it 2dp right and 4dp up past the corner.
        if (badge != null) {
            Box(Modifier.matchParentSize()) {
                Box(
                    Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 2.dp, y = (-4).dp),
                ) {
                    badge()
                }
            }
        }
    }
}

/**
 * Direction of one spark ray in degrees; 0 points right, and because Canvas y grows downward,
 * larger angles turn clockwise.
 */
private class SparkAngle(val angle: Float)

@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun CallBar(
    controls: CallControls,
    micOn: Boolean,
    basketItemCount: MutableIntState,
    showComposer: MutableState<Boolean>,
    debugHudVisible: MutableState<Boolean>,
    composerFR: FocusRequester,
    modifier: Modifier = Modifier,
) {
    /**
     * Requesters for basket, mic and end; the composer's requester comes from the caller so focus
     * can be moved to it from outside this bar.
     */
    val callBarFR1 = remember { FocusRequester() }
    val callBarFR2 = remember { FocusRequester() }
    val callBarFR3 = remember { FocusRequester() }

    /**
     * Runs once on first composition and puts focus on the composer button.
     */
    LaunchedEffect(Unit) { composerFR.requestFocus() }
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
    ) {
        // maxWidth is measured inside the 24dp side padding, so with no side insets a 400dp screen
        // leaves 352dp and gets the smaller sizes, while 411dp leaves 363dp and gets the larger
        // ones.
        val isWide = maxWidth >= 360.dp
        val extraLarge = if (isWide) CallButtonDefaults.LargeSize else CallButtonDefaults.DefaultSize
        val iconSize = if (isWide) 28.dp else 24.dp
        val gap = if (isWide) 18.dp else 12.dp

        // fillMaxWidth followed by wrapContentWidth centers the row's natural width inside the
        // bar.
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentWidth().padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // BASKET
            BasketButton(
                count = basketItemCount.intValue,
                onClick = { controls.onOpenBasket() },
                modifier = Modifier
                    .focusRequester(callBarFR1)
                    .focusProperties {
                        // From the basket, next and right go to the composer, while previous and
                        // left wrap around to the end button.
                        next = composerFR
                        previous = callBarFR3
                        right = composerFR
                        left = callBarFR3
                    },
                size = extraLarge,
                iconSize = iconSize,
            )

            Spacer(Modifier.width(gap))

            // COMPOSER
            ComposerButton(
                enabled = showComposer.value,
                onClick = { showComposer.value = !showComposer.value },
                modifier = Modifier
                    .testTag("TAG_CALL_COMPOSER")
                    .focusRequester(composerFR)
                    .focusProperties {
                        // From the composer, next and right go to the mic; left goes back to the
                        // basket, but previous goes to the end button.
                        next = callBarFR2
                        previous = callBarFR3
                        right = callBarFR2
                        left = callBarFR1
                    },
                size = extraLarge,
                iconSize = iconSize,
            )

            Spacer(Modifier.width(gap))

            // MIC
            MicButton(
                micOn = micOn,
                onToggle = { controls.onMuteChange(micOn) },
                modifier = Modifier
                    .focusRequester(callBarFR2)
                    .focusProperties {
                        // The mic links only to its neighbors: composer before and end button
                        // after.
                        next = callBarFR3
                        previous = composerFR
                        right = callBarFR3
                        left = composerFR
                    },
                size = extraLarge,
                iconSize = iconSize,
            )

            Spacer(Modifier.width(gap))

            // END
            EndCallButton(
                onClick = { controls.onHangUp() },
                onDebugClick = {
                    debugHudVisible.value = true
                },
                modifier = Modifier
                    .focusRequester(callBarFR3)
                    .focusProperties {
                        // From the end button, next returns to the composer while right wraps to
                        // the basket, so the two keys lead to different buttons.
                        next = composerFR
                        previous = callBarFR2
                        right = callBarFR1
                        left = callBarFR2
                    },
                size = extraLarge,
                iconSize = iconSize,
            )
        }
    }
}

@Composable
fun EndCallButton(
    onClick: () -> Unit,
    onDebugClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    size: Dp = CallButtonDefaults.DefaultSize,
    iconSize: Dp = 24.dp,
) {
    // The theme surface is painted in the medium shape behind the CallButton's own surface. A long
    // press calls onDebugClick, which CallBar uses to show the debug HUD, and "Open debug HUD"
    // becomes the long-press label.
    CallButton(
        icon = R.drawable.ic_pie_functionality_close,
        modifier = modifier
            .background(color = AppTheme.colors.surface, shape = AppTheme.shapes.medium)
            .size(size),
        size = size,
        iconSize = iconSize,
        enabled = true,
        colors = CallButtonDefaults.default(),
        onClick = onClick,
        onLongClick = onDebugClick,
        contentDescription = "Open debug HUD",
    )
}

@Composable
fun MicButton(
    micOn: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = CallButtonDefaults.DefaultSize,
    iconSize: Dp = 24.dp,
) {
    // micOn true gives a red container with white content. The slash below fades in over 180ms
    // when the mic is off.
    val baseColors = if (micOn) {
        // Only container and content change; everything else comes from the default color set.
        CallButtonDefaults.default().copy(
            container = Color.Red,
            content = Color.White,
        )
    } else {
        CallButtonDefaults.default()
    }

    // Animate only the slash stroke
    val slashAlpha by animateFloatAsState(
        targetValue = if (micOn) 0f else 1f,
        animationSpec = tween(durationMillis = 180, easing = LinearEasing),
        label = "mic-slash-alpha",
    )

    // The slash is drawn as an overlay because overlays are composed above the icon in CallButton.
    CallButton(
        icon = R.drawable.ic_pie_av_microphone,
        modifier = modifier,
        size = size,
        iconSize = iconSize,
        enabled = true,
        colors = baseColors,
        selected = false,
        onClick = onToggle,
        overlay = {
            if (slashAlpha > 0f) {
                // diagonal line for mic off state
                Canvas(
                    modifier = Modifier.matchParentSize().padding(20.dp),
                ) {
                    // The canvas is the button area less 20dp on every side; on a square button w
                    // equals h and the line runs from the top right to the bottom left.
                    val w = this.size.width
                    val h = this.size.height
                    // 4dp is converted to pixels so the stroke keeps the same visual width on
                    // every screen density.
                    val stroke = 4.dp.toPx()
                    drawLine(
                        color = baseColors.content.copy(alpha = slashAlpha),
                        start = Offset(h, 0f),
                        end = Offset(0f, w),
                        strokeWidth = stroke,
                        cap = StrokeCap.Round,
                    )
                }
            }
        },
    )
}

@Composable
fun BasketBadgeOverlay(
    count: Int,
    containerColor: Color = AppTheme.colors.error,
    contentColor: Color = AppTheme.colors.onError,
) {
    // Holds the count as of the last finished burst or drop; bursts are judged against this value.
    var lastCount by remember { mutableIntStateOf(count) }
    // Recomputed on every composition; e.g. with lastCount 2 and count 3 it is true, while with
    // count 1 it is false.
    val shouldAnimate = count > lastCount
    // Fraction of the burst from 0 to 1 that the canvas reads on each frame.
    var progress by remember { mutableStateOf(0f) }
    var sparks by remember { mutableStateOf(emptyList<SparkAngle>()) }

    // Bursts a ring of sparks outwards when the count goes up
    LaunchedEffect(count) {
        // An unchanged or lower count clears any sparks and adopts the new count without
        // animating.
        if (!shouldAnimate) {
            sparks = emptyList()
            lastCount = count
            return@LaunchedEffect
        }
        progress = 0f
        // Ten rays spaced 36 degrees apart, each jittered by up to 8 degrees; e.g. ray 3 lands
        // between 100 and 116 degrees.
        sparks = List(10) { i -> SparkAngle(i * 36f + (-8..8).random()) }
        // The first frame's timestamp is the baseline, so the burst is timed from the first drawn
        // frame rather than from the count change.
        val start = withFrameNanos { it }
        while (true) {
            val now = withFrameNanos { it }
            // Dividing elapsed nanoseconds by 3.5E8 makes the burst last 350 ms; 175 ms in gives t
            // = 0.5.
            val t = (now - start) / 3.5E8f
            progress = t.coerceIn(0f, 1f)
            // At the end the sparks are cleared and the count recorded, so only a later rise
            // animates again. A count change mid-burst restarts this effect while lastCount still
            // holds the older value.
            if (t >= 1f) {
                sparks = emptyList()
                lastCount = count
                return@LaunchedEffect
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The canvas exists only while a burst is running, so an idle badge draws nothing here.
        if (sparks.isNotEmpty()) {
            val sparkColor = Color.White
            // 44dp gives a radius of 22dp, the farthest distance a ray reaches.
            Canvas(Modifier.size(44.dp)) {
                val center = this.center
                val radius = size.minDimension / 2f
                val p = progress
                for (spark in sparks) {
                    // A ray's outer end moves from 20% of the radius at p = 0 to the full radius
                    // at p = 1; at p = 0.5 it is at 60%.
                    val d = (p * 0.8f + 0.2f) * radius
                    val a = Math.toRadians(spark.angle.toDouble()).toFloat()
                    val outer = Offset(center.x + cos(a) * d, center.y + sin(a) * d)
                    // The inner end stays at 60% of d, so each ray is 40% of d long; at p = 1 it
                    // spans from 0.6 to 1.0 of the radius.
                    val innerDist = d * 0.6f
                    val inner = Offset(center.x + cos(a) * innerDist, center.y + innerDist * sin(a))
                    // Alpha falls linearly from 0.8 at the start to 0.4 halfway and 0 at the end.
                    drawLine(
                        color = sparkColor.copy(alpha = (1f - p).coerceIn(0f, 1f) * 0.8f),
                        start = inner,
                        end = outer,
                        strokeWidth = 3f,
                    )
                }
            }
        }
    }
}

@Composable
fun BasketButton(
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = CallButtonDefaults.DefaultSize,
    iconSize: Dp = 24.dp,
) {
    val basketIconRes = R.drawable.ic_pie_bag_basket_basket
    // A non-empty basket switches to the brand colors.
    val colors = if (count > 0) CallButtonDefaults.brand() else CallButtonDefaults.default()
    // A click while the count is 0 still shows the ripple, but onClick is not called.
    CallButton(
        icon = basketIconRes,
        modifier = modifier,
        size = size,
        iconSize = iconSize,
        enabled = true,
        colors = colors,
        onClick = { if (count > 0) onClick() },
        badge = {
            Box(
                Modifier
                    .padding(2.dp)
                    .align(Alignment.TopEnd),
            ) {
                CountBadge(count = count)
            }
        },
        overlay = { BasketBadgeOverlay(count = count) },
    )
}

@Composable
fun ComposerButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = CallButtonDefaults.DefaultSize,
    iconSize: Dp = 24.dp,
) {
    val composerIconRes: Int = R.drawable.ic_pie_chat_chat
    // The composer's visibility is passed as selected, so CallButton tints the icon while the
    // composer is shown.
    CallButton(
        icon = composerIconRes,
        modifier = modifier
            .background(color = AppTheme.colors.surface, shape = AppTheme.shapes.medium)
            .size(size),
        size = size,
        iconSize = iconSize,
        enabled = true,
        colors = CallButtonDefaults.default(),
        selected = enabled, // selected tints the icon
        onClick = onClick,
    )
}

@SuppressLint("UsePieSurfaceInsteadOfShadow")
@Composable
private fun CountBadge(
    count: Int,
    containerColor: Color = AppTheme.colors.error,
) {
    // The 24dp circle fades from the full container color to 90% alpha toward the bottom; the text
    // always uses the theme's inverse text color.
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(
                brush = Brush.verticalGradient(colors = listOf(containerColor, containerColor.copy(alpha = 0.9f))),
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = count.toString(), style = AppTheme.typography.labelSmall, color = AppTheme.colors.textInverse)
    }
}

/*
 * Draws a round, press-scaling icon button whose content is a row of rounded vertical bars, which
 * are either still or animated in random loops. AssistantPieVoiceButton gets the colors, shape and
 * diameter from PieIconButtonTokens, turns motion off while Loading and passes everything to
 * VoiceBarsDisc. For Off and Custom modes, VoiceBarsDisc computes fixed bar heights, draws them
 * and returns. Otherwise it keeps one Animatable per bar and runs a LaunchedEffect loop: random
 * steps from computeBarHeights, then a center-peaked settle, then a random pause. Both paths lay
 * out the bars with the same Canvas arithmetic.
 */
package com.privomex.assistant.sdk.ui.prompt

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ControlState
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.PieIconButtonTokens
import kotlin.math.PI
import kotlin.math.absoluteValue
import kotlin.math.sin
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.theme3.ThemeValues

@Composable
public fun AssistantPieVoiceButton(
    modifier: Modifier = Modifier,
    contentDescription: String = "Start voice assistant",
    state: ControlState = ControlState.Enabled,
    kind: ButtonKind = ButtonKind.Primary,
    size: IconButtonSize = IconButtonSize.Small,
    motionMode: VoiceAnimationMode = VoiceAnimationMode.Auto,
    barCount: Int = 5,
    widthFactor: Float = 0.07f,
    minHeight: Float = 0.26f,
    maxHeight: Float = 0.8f,
    durationRangeMs: LongRange = LongRange(3500L, 6500L),
    staggerMs: Int = 60,
    loopCycles: Int = 3,
    stepDurationMs: Int = 120,
    stepIntervalMs: Int = 60,
    jitter: Float = 0.06f,
    seed: Int? = 12345,
    onClick: () -> Unit = {},
    contentPadding: Boolean = false
) {
    val tokens = PieIconButtonTokens.colors(state, kind)
    val shape = PieIconButtonTokens.shape
    val diameter = PieIconButtonTokens.size(size)
    // Only Enabled counts as interactive, so Loading or any other state disables both the click
    // and the press shrink.
    val isEnabled = state is ControlState.Enabled
    
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Shrinks to 96% only while pressed and enabled, over 90 ms. The value is read inside the
    // graphicsLayer block, so the scale changes at layer time rather than by recomposing the
    // content.
    val scale = animateFloatAsState(
        targetValue = if (isPressed && isEnabled) 0.96f else 1f,
        animationSpec = tween(durationMillis = 90, easing = FastOutSlowInEasing),
        label = "pressScale"
    )
    val bg = tokens.backgroundColor().value
    val icon = tokens.iconColor().value

    val effectivePadding = if (contentPadding) ThemeValues.spacings.contentInset else 0.dp
    // The bar disc takes 76% of the button, so a 40 dp button gets a 30.4 dp disc.
    val computedContentSize = diameter * 0.76f
    // Loading overrides any requested motion, which gives a still bar shape.
    val effectiveMode = if (state is ControlState.Loading) {
        VoiceAnimationMode.Off
    } else {
        motionMode
    }

    // The clickable has no indication of its own. The bounded ripple comes from the separate
    // indication modifier, which shares the same interactionSource and follows the clip, so it
    // stays inside the shape.
    Box(
        modifier = modifier
            .requiredSize(diameter)
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
            }
            .background(bg, shape)
            .padding(effectivePadding)
            .clip(shape)
            .semantics {
                role = Role.Button
                this.contentDescription = contentDescription
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = isEnabled,
                onClick = onClick
            )
            .indication(interactionSource, ripple(bounded = true)),
        contentAlignment = Alignment.Center
    ) {
        VoiceBarsDisc(
            diameter = computedContentSize,
            containerBackground = bg,
            barColor = icon,
            barCount = barCount,
            widthFactor = widthFactor,
            minHeight = minHeight,
            maxHeight = maxHeight,
            motionMode = effectiveMode,
            durationRangeMs = durationRangeMs,
            staggerMs = staggerMs,
            loopCycles = loopCycles,
            stepDurationMs = stepDurationMs,
            stepIntervalMs = stepIntervalMs,
            jitter = jitter,
            seed = seed
        )
    }
}

@Composable
private fun VoiceBarsDisc(
    diameter: Dp,
    containerBackground: Color,
    barColor: Color,
    barCount: Int,
    widthFactor: Float,
    minHeight: Float,
    maxHeight: Float,
    motionMode: VoiceAnimationMode,
    durationRangeMs: LongRange,
    staggerMs: Int,
    loopCycles: Int,
    stepDurationMs: Int,
    stepIntervalMs: Int,
    jitter: Float,
    seed: Int?
) {
    // Auto resolves to Off in previews and inspection, where nothing should animate, and to Normal
    // elsewhere.
    val resolvedMotionMode = if (motionMode == VoiceAnimationMode.Auto) {
        if (LocalInspectionMode.current) {
            VoiceAnimationMode.Off
        } else {
            VoiceAnimationMode.Normal
        }
    } else {
        motionMode
    }
    // Clamps keep at least 0.05 between the limits. Defaults 0.26 and 0.8 pass unchanged, while
    // min 0.95 and max 0.5 become 0.9 and 0.95.
    val minH = minHeight.coerceIn(0.05f, 0.9f)
    val maxH = maxHeight.coerceIn((minH + 0.05f), 1f)
    // Bar count is held to 1..9, so 0 draws one bar and 20 draws nine.
    val safeCount = barCount.coerceIn(1, 9)

    if (resolvedMotionMode is VoiceAnimationMode.Off || resolvedMotionMode is VoiceAnimationMode.Custom) {
        val baseScale = if (resolvedMotionMode is VoiceAnimationMode.Custom) resolvedMotionMode.level else 1f
        val customHeights = if (resolvedMotionMode is VoiceAnimationMode.Custom) {
            (0 until safeCount).map { i ->
                val chaotic = (baseScale % 1f).coerceIn(0f, 1f)
                val phase = (i * 0.37f) + 0.6f
                val wave = sin(((i * 0.05f + 1f) * chaotic + phase) * (2 * PI).toFloat()) * 0.5f + 0.5f
                val center = (safeCount - 1) / 2f
                // dx is the distance from the middle bar, scaled by half the count. With 5 bars,
                // bar 0 gets 2/2.5 = 0.8, so its envelope is 1 - 0.64 = 0.36.
                val dx = (i - center).absoluteValue / (safeCount / 2f + 0.0001f)
                val envelope = 1f - dx * dx
                // The wave supplies 85% and the center envelope 15%. The unclamped minHeight and
                // maxHeight are used here, and the result is then forced into minH..maxH.
                val amp = (wave * 0.85f) + (envelope * 0.15f)
                (minHeight + (maxHeight - minHeight) * amp).coerceIn(minH, maxH)
            }
        } else {
            when (safeCount) {
                5 -> {
                    // Five fixed samples are normalized so that the smallest maps to minH and the
                    // largest to maxH. With the defaults, bar 1 gets 0.8 and bar 3 gets 0.26.
                    val raw = listOf(0.3594f, 0.7725f, 0.5788f, 0.2550f, 0.4394f)
                    val min = raw.minOrNull() ?: raw.first()
                    val max = raw.maxOrNull() ?: raw.first()
                    raw.map { v ->
                        val norm = (v - min) / (max - min).coerceAtLeast(0.0001f)
                        (minH + (maxH - minH) * norm).coerceIn(minH, maxH)
                    }
                }
                else -> {
                    (0 until safeCount).map { i ->
                        val pos = if (safeCount == 1) 0.5f else i / (safeCount - 1f)
                        // For 3 bars, x is -1, 0 and 1, so curve is 0, 1 and 0. The heights are
                        // therefore 35% or 70% of the span: 0.449 or 0.638 with the defaults.
                        val x = (pos - 0.5f) * 2f
                        val curve = (1f - x * x) // simple center peak
                        (minH + (maxH - minH) * (0.35f + curve * 0.35f)).coerceIn(minH, maxH)
                    }
                }
            }
        }

        Box(
            modifier = Modifier
                .size(diameter)
                .background(containerBackground, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Canvas(modifier = Modifier.fillMaxSize()) {
                val w = size.width
                val h = size.height
                // Layout on a 100 px square with defaults: the margin is 7 and usable is 86. Bar
                // width is 6.02 px (never under 2 dp), and 5 bars total 30.1. The raw gap is (86 -
                // 30.1) / 4 = 13.975, which is cut to 40%, giving 5.59. The first bar starts at
                // (100 - 52.46) / 2 = 23.77, so the row clusters around the center.
                val diameterPx = minOf(w, h)
                val marginFactor = 0.07f
                val margin = diameterPx * marginFactor
                val usable = diameterPx - margin * 2
                val centerY = h / 2f
                val bw = (usable * widthFactor).coerceAtLeast(2.dp.toPx())
                val count = customHeights.size
                val gaps = (count - 1).coerceAtLeast(0)
                val totalBars = bw * count
                // With one bar the division by zero gives a non-finite float, which takeIf
                // replaces with 0.
                val gap = ((usable - totalBars) / gaps).takeIf { gaps > 0 } ?: 0f
                // Bars wider than the usable space would give a negative gap, which is clamped to
                // 0, so bars touch instead of overlapping.
                val gapAdjusted = gap.coerceAtLeast(0f) * 0.4f
                val radius = bw / 2f
                var x = (w - (totalBars + gapAdjusted * gaps)) / 2f
                for (i in 0 until count) {
                    val barHFrac = customHeights[i].coerceIn(minH, maxH)
                    val bh = usable * barHFrac
                    // Each bar is centered vertically, so it grows up and down equally.
                    val top = centerY - bh / 2f
                    drawRoundRect(
                        color = barColor,
                        topLeft = androidx.compose.ui.geometry.Offset(x, top),
                        size = androidx.compose.ui.geometry.Size(bw, bh),
                        cornerRadius = androidx.compose.ui.geometry.CornerRadius(radius)
                    )
                    x += bw + if (gaps > 0) gapAdjusted else 0f
                }
            }
        }
        // Still modes stop here and never create the animation state below.
        return
    }

    // Keyed on seed, so a fixed seed replays the same sequence whenever this is remembered anew;
    // null falls back to the shared default generator.
    val rng = remember(seed) {
        if (seed != null) Random(seed) else Random.Default
    }
    // One Animatable per bar, starting at mid height. They are rebuilt only when the count
    // changes, not when minH or maxH change.
    val bars = remember(safeCount) { List(safeCount) { Animatable((minH + maxH) / 2f) } }

    // Restarts only when the count or mode changes. Other parameters, such as jitter or stagger,
    // are captured when it launches and apply only after a restart.
    LaunchedEffect(safeCount, resolvedMotionMode) {
        val isSubtle = resolvedMotionMode is VoiceAnimationMode.Subtle
        val isLively = resolvedMotionMode is VoiceAnimationMode.Lively

        // Subtle runs at least one random cycle and Lively one extra. With Normal and loopCycles
        // 0, only the centered settle runs.
        val effectiveCycles = when {
            isSubtle -> loopCycles.coerceAtLeast(1)
            isLively -> loopCycles + 1
            else -> loopCycles
        }

        // Subtle speeds steps up by 20%, so 120 and 60 ms become 96 and 48 ms.
        val effectiveStepDuration = if (isSubtle) (stepDurationMs * 0.8f).toInt() else stepDurationMs
        val effectiveStepInterval = if (isSubtle) (stepIntervalMs * 0.8f).toInt() else stepIntervalMs
        val effectiveJitter = when {
            isSubtle -> jitter * 0.5f
            isLively -> jitter * 1.2f
            else -> jitter
        }
        // Subtle stagger drops to 60%, so 60 ms becomes 36 ms.
        val effectiveStagger = if (isSubtle) (staggerMs * 0.6f).toInt() else staggerMs
        val effectiveLoopRange = when {
            // The default 3500..6500 pause becomes 4200..10400 for Subtle and 2450..5200 for
            // Lively.
            isSubtle -> LongRange((durationRangeMs.first * 1.2).toLong(), (durationRangeMs.last * 1.6).toLong())
            isLively -> LongRange((durationRangeMs.first * 0.7).toLong(), (durationRangeMs.last * 0.8).toLong())
            else -> durationRangeMs
        }

        while (isActive) {
            for (cycle in 0 until effectiveCycles) {
                // Each cycle draws fresh random targets with jitter and no center bias.
                val heights = computeBarHeights(safeCount, rng, max = maxH, min = minH, center = false, jitter = effectiveJitter)
                heights.forEachIndexed { i, target ->
                    launch {
                        delay(
                            i.toLong() * effectiveStagger + rng.nextInt(0, 30)
                        )
                        bars[i].animateTo(
                            target,
                            animationSpec = tween(durationMillis = effectiveStepDuration, easing = FastOutSlowInEasing)
                        )
                    }
                }
                // The wait is 180 ms with the defaults, while the fifth bar may not start until
                // 269 ms. Its older animation can still be running when new targets arrive, and a
                // new animateTo on the same Animatable cancels the running one.
                delay(effectiveStepDuration.toLong() + effectiveStepInterval.toLong())
            }

            // The settle targets have no jitter and carry a center bias, so the middle bars end up
            // taller on average.
            val centerHeights = computeBarHeights(
                barCount = safeCount,
                random = rng,
                max = maxH,
                min = minH,
                center = true,
                jitter = 0f
            )
            centerHeights.forEachIndexed { i, target ->
                launch {
                    delay(i.toLong() * effectiveStagger + rng.nextInt(0, 50))
                    bars[i].animateTo(
                        target,
                        animationSpec = spring(dampingRatio = 0.5f, stiffness = 400f)
                    )
                }
            }

            // nextLong needs an upper bound above the lower and excludes the upper bound, so equal
            // bounds use the fixed value instead.
            val loop = if (effectiveLoopRange.last > effectiveLoopRange.first) {
                rng.nextLong(effectiveLoopRange.first, effectiveLoopRange.last)
            } else {
                effectiveLoopRange.first
            }
            delay(loop)
        }
    }

    // Reading each value here subscribes this composable to the animations, so every frame
    // recomposes and redraws the bars.
    val animated = bars.map { it.value }

    Box(
        modifier = Modifier
            .size(diameter)
            .background(containerBackground, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // Same layout arithmetic as the still branch, applied to the live values.
        Canvas(modifier = Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height
            val diameterPx = minOf(w, h)
            val marginFactor = 0.07f
            val margin = diameterPx * marginFactor
            val usable = diameterPx - margin * 2
            val centerY = h / 2f
            val bw = (usable * widthFactor).coerceAtLeast(2.dp.toPx())
            val count = animated.size
            val gaps = (count - 1).coerceAtLeast(0)
            val totalBars = bw * count
            val gap = ((usable - totalBars) / gaps).takeIf { gaps > 0 } ?: 0f
            val gapAdjusted = gap.coerceAtLeast(0f) * 0.4f
            val radius = bw / 2f
            var x = (w - (totalBars + gapAdjusted * gaps)) / 2f

            animated.forEachIndexed { index, value ->
                val barHFrac = value.coerceIn(minH, maxH)
                val bh = usable * barHFrac
                val top = centerY - bh / 2f
                drawRoundRect(
                    color = barColor,
                    topLeft = androidx.compose.ui.geometry.Offset(x, top),
                    size = androidx.compose.ui.geometry.Size(bw, bh),
                    cornerRadius = androidx.compose.ui.geometry.CornerRadius(radius)
                )
                x += bw + if (gaps > 0) gapAdjusted else 0f
            }
        }
    }
}

/**
 * Each height is uniform in min..max, plus an optional center bias and noise in -jitter..jitter,
 * then clamped. For 5 centered bars, the bias is 0, 0.1125, 0.15, 0.1125 and 0, so the outer bars
 * get no lift.
 */
private fun computeBarHeights(
    barCount: Int,
    random: Random,
    max: Float,
    min: Float,
    center: Boolean,
    jitter: Float
): List<Float> {
    val bias = if (center) {
        List(barCount) { index ->
            val position = if (barCount <= 1) 0f else index / (barCount - 1f).coerceAtLeast(1f)
            val x = (position - 0.5f) * 2f
            (1f - x * x) * 0.15f
        }
    } else {
        List(barCount) { 0f }
    }
    return List(barCount) { index ->
        val base = random.nextFloat() * (max - min) + min
        // Noise is skipped when jitter is zero or negative, which saves one random draw per bar
        // and so changes the later sequence.
        val noise = if (jitter > 0f) (random.nextFloat() * 2f - 1f) * jitter else 0f
        (base + bias[index] + noise).coerceIn(min, max)
    }
}

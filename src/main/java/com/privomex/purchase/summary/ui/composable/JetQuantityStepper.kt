/*
 * Renders a quantity stepper that can collapse to a single chip and expand into a minus button, a
 * counter and a plus button, plus helpers for its icons, buttons and colours. When enabled is
 * true, the local shouldClear flag collapses it; tapping the counter or plus expands it, and a
 * two-second timer or the end of a clearing decrease collapses it again. The count is owned by the
 * caller and only changes through onIncrease, onDecrease and QuantityStepperState.tryDecrease.
 * Icon state, colours, offsets and scales are derived from count, shouldClear and isUpdatingCount
 * on each recomposition.
 */
package com.privomex.purchase.summary.ui.composable

import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.view.animation.OvershootInterpolator
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import app.haptics.HapticPattern
import app.theme.JetBridgeTheme
import app.purchase.quantity.QuantityStepperDefaults
import app.purchase.quantity.QuantityStepperSize
import app.theme3.AppTheme
import app.ui.AccessibleAction
import app.ui.clickableAction
import app.ui.elevate
import app.haptics2.playPattern

/**
 * standardEasing drives the counter slide, fade and icon tint, while the two cubic curves shape
 * the 240 ms and 640 ms keyframes of the plus-icon pulse.
 */
private val standardEasing: Easing = FastOutSlowInEasing
private val decelerateEasing = CubicBezierEasing(0.0f, 0.0f, 0.0f, 1.0f)
private val emphasizedEasing = CubicBezierEasing(0.15f, 0.0f, 0.2f, 1.0f)

/**
 * Plays the bin-delete Lottie clip once at the fixed 26 dp size set by the LottieAnimation wrapper
 * below.
 */
@Composable
fun BinDeleteLottieAnimation(modifier: Modifier = Modifier) = LottieAnimation(com.renvalio.app.R.raw.bin_delete, modifier)

/**
 * Static bin icon used when buttonIconState is BinIcon; the empty description keeps it silent,
 * since the row's custom actions carry the spoken labels.
 */
@Composable
fun BinIcon(modifier: Modifier = Modifier) =
    Icon(painter = painterResource(id = drawables.R.drawable.ic_pie_functionality_trash), contentDescription = "", modifier = modifier, tint = AppTheme.colors.contentDefault)

@Composable
fun BinToMinusLottieAnimation(modifier: Modifier = Modifier) = LottieAnimation(com.renvalio.app.R.raw.bin_to_minus, modifier)

@Composable
fun BinWobbleLottieAnimation(modifier: Modifier = Modifier) = LottieAnimation(com.renvalio.app.R.raw.bin_wobble, modifier)

/**
 * When enabled is false, the collapse logic is off and all three parts stay visible, so enabled
 * here switches on collapsing rather than input. With allowZero, min - 1 acts as an empty state
 * that shows only the plus button while collapsed.
 */
@Composable
fun JetQuantityStepper(
    stepperSize: QuantityStepperSize,
    count: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    resetValue: Int? = null,
    min: Int = 1,
    max: Int = Int.MAX_VALUE,
    allowZero: Boolean = false,
    loading: Boolean = false,
    buttonState: QuantityStepperState = rememberJetQuantityStepperState(count, min, allowZero, resetValue, max),
    announce: Boolean = false,
    onIncrease: (count: Int) -> Unit = {},
    onDecrease: (count: Int) -> Unit = {},
    onDelayedClear: () -> Unit = {},
) {
    // Stays false until the first button tap, so counter changes made by the caller before any tap
    // swap without the slide-and-scale transition.
    var playIncreaseAnimation by remember { mutableStateOf(false) }
    // True means collapsed; it starts true so a collapsible stepper first appears as a compact
    // chip.
    var shouldClear by remember { mutableStateOf(true) }
    // Set by the decrease path when tryDecrease calls its second callback; it drives the counter
    // fade-out and starts the 520 ms clearing effect.
    var isUpdatingCount by remember { mutableStateOf(false) }
    // Only changed by the count effect below, which picks the minus, bin or Lottie transition icon
    // for the decrease button.
    var buttonIconState: IconAnimationState by remember { mutableStateOf(IconAnimationState.MinusIcon) }
    val view = LocalView.current
    // Keep the count inside [min, max]; with allowZero the value min - 1 is also accepted.
    if (count < min && (count != min - 1 || !allowZero)) {
        onIncrease(min)
    } else if (count > max) {
        onDecrease(max)
    }
    // Holds the count seen by the previous run of the icon effect; -1 marks that no count has been
    // seen yet.
    var oldStepperValue by remember { mutableIntStateOf(-1) }
    val context = LocalContext.current
    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    // Touch exploration is used as the screen-reader test; while it is on, the auto-collapse timer
    // is not started.
    val isScreenReaderActive = accessibilityManager.isTouchExplorationEnabled

    // Keyed on the flag, so it restarts when isUpdatingCount turns true; setting it back to false
    // restarts it once more, and that run does nothing.
    LaunchedEffect(isUpdatingCount) {
        if (isUpdatingCount) {
            // 520 ms covers the counter exit animation, which ends at 400 ms (100 ms delay + 300
            // ms slide), before the stepper collapses.
            delay(520)
            if (enabled) shouldClear = true
            isUpdatingCount = false
            // onDelayedClear is only reported after the delay, so the caller sees the clear once
            // the exit animation has played.
            onDelayedClear()
        }
    }

    LaunchedEffect(count, isUpdatingCount) {
        // The previous count is passed before being overwritten; reversing these two lines would
        // always hand resolveIconState the current count.
        buttonIconState = resolveIconState(allowZero, isUpdatingCount, count, oldStepperValue, min, enabled)
        if (oldStepperValue != count) oldStepperValue = count
    }

    if (enabled && !isScreenReaderActive) {
        // Collapse the stepper again after a period without interaction.
        LaunchedEffect(shouldClear, count) {
            // Keys restart the timer on every count or collapse change, so each tap gives another
            // two seconds before collapsing again.
            delay(2_000)
            shouldClear = true
        }
    }

    // Collapsed with a real count gives a subtle container, collapsed in the empty state gives a
    // 90 % highlight, and expanded or non-collapsible uses the default background.
    val borderColor = animateColorAsState(
        targetValue =
        when {
            enabled && shouldClear && count >= min -> AppTheme.colors.containerSubtle
            enabled && shouldClear && count == min - 1 -> AppTheme.colors.backgroundHighlight.copy(alpha = 0.9f)
            else -> AppTheme.colors.backgroundDefault
        },
    )
    val counterColor = animateColorAsState(
        targetValue =
        when {
            // The clearing state is checked first so the counter dims even when the stepper is
            // collapsed.
            isUpdatingCount -> AppTheme.colors.contentSubdued
            enabled && shouldClear && count >= min -> AppTheme.colors.contentEmphasis
            else -> AppTheme.colors.contentDefault
        },
    )
    // While clearing, the number slides 28 dp left over 100–400 ms and fades over 250–400 ms, so
    // it is gone before the 520 ms effect resets.
    val textOffset =
        animateDpAsState(targetValue = if (isUpdatingCount) (-28).dp else 0.dp, animationSpec = tween(durationMillis = 300, delayMillis = 100, easing = standardEasing))
    val textAlpha = animateFloatAsState(targetValue = if (isUpdatingCount) 0f else 1f, animationSpec = tween(durationMillis = 150, delayMillis = 250, easing = standardEasing))
    // The plus icon switches to onHighlight only on the highlighted empty-state background,
    // keeping it readable there.
    val iconTint =
        animateColorAsState(
            targetValue =
            if (enabled && shouldClear && count == min - 1) {
                AppTheme.colors.onHighlight
            } else {
                AppTheme.colors.contentDefault
            },
            animationSpec = tween(durationMillis = 440, easing = standardEasing),
        )

    // The 0.999 target looks the same as 1 but changes the target on each collapse or expand,
    // which replays the pulse: 1 → 0.8 (collapsing) or 0.7 (expanding) at 240 ms → 1 at 640 ms.
    val iconSize = animateFloatAsState(
        targetValue = if (enabled && shouldClear) 1f else 0.999f, animationSpec = keyframes {
            durationMillis = 640
            1f at 0 using decelerateEasing
            when {
                enabled && shouldClear -> 0.8f
                else -> 0.7f
            } at 240 using decelerateEasing
            1f at 640 using emphasizedEasing
        },
    )

    // The weight is animated as an int between 700 and 800 and fed into FontWeight, so the counter
    // thickens while collapsed.
    val textFontWeight = animateIntAsState(targetValue = if (shouldClear) 800 else 700)

    // Wraps Android's OvershootInterpolator as a Compose Easing, so expanding and shrinking
    // sections briefly overshoot their size; it is remembered to keep one instance across
    // recompositions.
    val counterAnimateInterpolator = remember { Easing { OvershootInterpolator().getInterpolation(it) } }
    val visibilityAnimationSpec = tween<IntSize>(durationMillis = 640, easing = counterAnimateInterpolator)

    // Labels are resolved here because the semantics block below is not composable and cannot call
    // stringResource.
    val decreaseLabel = stringResource(buttonState.decreaseActionLabelRes())
    val increaseLabel = stringResource(com.renvalio.app.R.string.quantity_increase_content_description)

    // Every size map is read with !!, so QuantityStepperDefaults must hold an entry for every
    // QuantityStepperSize or this throws.
    Row(
        modifier =
        modifier
            .elevate(AppTheme.elevations.raised, shape = RoundedCornerShape(77.dp))
            .background(borderColor.value, RoundedCornerShape(77.dp))
            .height(QuantityStepperDefaults.containerSizes[stepperSize]!!)
            .padding(2.dp)
            .semantics(mergeDescendants = true) {
                // The visible buttons and counter are hidden from accessibility, so screen-reader
                // users act only through these two merged custom actions.
                customActions = listOf(
                    CustomAccessibilityAction(decreaseLabel) {
                        val canDecrease = buttonState.canDecrease()
                        // Returning canDecrease tells the accessibility service whether the action
                        // did anything; here onDelayedClear is passed straight in, skipping the
                        // 520 ms visual clearing path.
                        if (canDecrease) buttonState.tryDecrease(onDecrease, onDelayedClear)
                        canDecrease
                    },
                    CustomAccessibilityAction(increaseLabel) {
                        // count < max guarantees count + 1 cannot overflow even when max is
                        // Int.MAX_VALUE.
                        val canIncrease = count < max
                        if (canIncrease) onIncrease(count + 1)
                        canIncrease
                    },
                )
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // While loading, the spinner replaces all three parts, so no button can be tapped.
        if (loading) {
            LoadingSpinner(stepperSize)
        } else {
            // Shown whenever expanded or not collapsible.
            AnimatedVisibility(
                visible = !shouldClear || !enabled,
                enter = expandHorizontally(visibilityAnimationSpec),
                exit = shrinkHorizontally(visibilityAnimationSpec),
            ) {
                val canDecrease = buttonState.canDecrease()
                val buttonColor = decreaseButtonContentColor(buttonState)
                val buttonModifier = Modifier
                    .align(Alignment.CenterVertically)
                    .semantics { hideFromAccessibility() }
                    .testTag("TAG_STEPPER_DECREASE")
                // The flag is named for increase but is set here too, since it enables the counter
                // transition in both directions.
                QuantityButton(
                    stepperSize = stepperSize,
                    onClick = {
                        playIncreaseAnimation = true
                        if (announce) view.playPattern(HapticPattern.Soft, "JetQuantityStepper.Decrease")
                        buttonState.tryDecrease(onDecrease) {
                            // This lambda fills the slot that receives onDelayedClear in the
                            // accessibility action; here it starts the delayed effect, which calls
                            // onDelayedClear after its 520 ms wait.
                            isUpdatingCount = true
                        }
                    },
                    modifier = buttonModifier,
                    color = buttonColor,
                    enabled = canDecrease,
                ) {
                    // Each branch is a separate composable, so switching state starts a fresh
                    // Lottie clip that plays once from its start.
                    when (buttonIconState) {
                        IconAnimationState.MinusToBin -> MinusToBinLottieAnimation()
                        IconAnimationState.BinToMinus -> BinToMinusLottieAnimation()
                        IconAnimationState.BinDelete -> BinDeleteLottieAnimation()
                        IconAnimationState.BinWobble -> BinWobbleLottieAnimation()
                        IconAnimationState.MinusIcon -> MinusIcon()
                        IconAnimationState.BinIcon -> BinIcon()
                    }
                }
            }

            // Hidden only when collapsed in the empty state, leaving the plus button alone in the
            // chip.
            AnimatedVisibility(
                visible =
                count >= min ||
                    !shouldClear ||
                    !enabled,
                enter = expandHorizontally(visibilityAnimationSpec),
                exit = shrinkHorizontally(visibilityAnimationSpec),
            ) {
                // Increase slides the new number up from below and decrease slides it down from
                // above, both shrinking in from 1.5×; SizeTransform(clip = false) lets the scaled
                // text draw outside its bounds. Tapping the counter expands a collapsible stepper.
                AnimatedContent(
                    targetState = count,
                    modifier = Modifier.semantics(mergeDescendants = true) {},
                    transitionSpec = {
                        if (!playIncreaseAnimation) {
                            ContentTransform(EnterTransition.None, ExitTransition.None)
                        } else if (targetState > initialState) {
                            (slideInVertically { it } + fadeIn() + scaleIn(initialScale = 1.5f)) togetherWith
                                (slideOutVertically { -it } + fadeOut() + scaleOut(targetScale = 1.5f)) using
                                SizeTransform(clip = false)
                        } else {
                            (slideInVertically { -it } + fadeIn() + scaleIn(initialScale = 1.5f)) togetherWith
                                (slideOutVertically { it } + fadeOut() + scaleOut(targetScale = 1.5f)) using
                                SizeTransform(clip = false)
                        }
                    },
                    label = "",
                ) { stepperCount ->
                    Text(
                        text = stepperCount.toString(),
                        textAlign = TextAlign.Center,
                        style = QuantityStepperDefaults.textStyles(stepperSize).copy(fontWeight = FontWeight(textFontWeight.value)),
                        color = counterColor.value,
                        modifier =
                        Modifier
                            .clickableAction(
                                AccessibleAction(stepperCount.toString(), { if (enabled) shouldClear = false }, shouldClear),
                                indication = ripple(bounded = false, radius = 16.dp, color = AppTheme.colors.contentEmphasis),
                                interactionSource = remember { MutableInteractionSource() },
                            )
                            .widthIn(min = QuantityStepperDefaults.buttonSizes[stepperSize]!!)
                            .offset { IntOffset(textOffset.value.roundToPx(), 0) }
                            .alpha(textAlpha.value)
                            .semantics { hideFromAccessibility() }
                            .testTag("TAG_STEPPER_COUNTER"),
                    )
                }
            }
            // Collapsed with a real count, only the number shows; collapsed in the empty state,
            // only this plus button shows.
            AnimatedVisibility(
                visible =
                !enabled ||
                    !shouldClear ||
                    count == min - 1,
                enter = expandHorizontally(visibilityAnimationSpec),
                exit = shrinkHorizontally(visibilityAnimationSpec),
            ) {
                // The tint follows isMaxReached while enablement follows count < max, so the two
                // are set from separate checks.
                val buttonColor = increaseButtonContentColor(buttonState)
                val buttonModifier =
                    Modifier
                        .testTag("TAG_STEPPER_INCREASE")
                        .semantics { hideFromAccessibility() }
                        .scale(scale = iconSize.value)
                QuantityButton(
                    stepperSize = stepperSize,
                    onClick = {
                        playIncreaseAnimation = true
                        if (announce) view.playPattern(HapticPattern.Soft, "JetQuantityStepper.Increase")
                        onIncrease(count + 1)
                        if (enabled && shouldClear) {
                            // An increase from the collapsed chip also expands it, which restarts
                            // the two-second collapse timer.
                            shouldClear = false
                        }
                    },
                    modifier = buttonModifier,
                    color = buttonColor,
                    enabled = count < max,
                ) {
                    // The plus icon keeps a content description, but the modifier above hides it
                    // from accessibility, so it is not announced separately.
                    Icon(
                        painter = painterResource(id = drawables.R.drawable.ic_pie_functionality_plus),
                        contentDescription = stringResource(id = com.renvalio.app.R.string.quantity_increase_content_description),
                        modifier = Modifier.size(QuantityStepperDefaults.iconSizes[stepperSize]!!),
                        tint = iconTint.value,
                    )
                }
            }
        }
    }
}

/**
 * Only size and count come from the sample, so enabled stays false and the preview shows every
 * part expanded.
 */
@Preview(name = "With background", showBackground = true, backgroundColor = 0xFFAAAAAA)
@Composable
private fun JetQuantityStepperPreview(
    @PreviewParameter(AssistiveTextVariant::class) sample: AssistiveTextVariant.Sample,
) {
    JetBridgeTheme(true) {
        JetQuantityStepper(
            stepperSize = sample.stepperSize,
            count = sample.count,
        )
    }
}

/**
 * Pads the indicator by one button width plus 1 dp on each side so the loading chip keeps roughly
 * the stepper's width.
 */
@Composable
private fun LoadingSpinner(stepperSize: QuantityStepperSize, modifier: Modifier = Modifier) {
    val size = QuantityStepperDefaults.buttonSizes[stepperSize]!!
    // The child's Center alignment overrides the Box's TopStart for the indicator.
    Box(modifier = modifier.padding(horizontal = size + 1.dp), contentAlignment = Alignment.TopStart) {
        CircularProgressIndicator(
            modifier = Modifier
                .size(QuantityStepperDefaults.progressIndicatorSizes[stepperSize]!!)
                .align(Alignment.Center)
                .testTag("TAG_STEPPER_CIRCULAR_PROGRESS"),
            color = AppTheme.colors.progressLine,
            strokeWidth = 2.dp,
        )
    }
}

/**
 * Shared one-shot player: the composition loads from the raw resource and draws nothing until it
 * is ready.
 */
@Composable
fun LottieAnimation(animation: Int, modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animation))
    // One iteration without restart means each clip stops on its last frame until the icon state
    // swaps in a different composable.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        restartOnPlay = false,
        speed = 1f,
        iterations = 1,
    )
    // Progress is passed as a lambda so frame updates are read only when drawing.
    LottieAnimation(
        composition = composition,
        progress = { progress },
        modifier = modifier.size(26.dp),
    )
}

@Composable
fun MinusIcon(modifier: Modifier = Modifier) =
    Icon(painter = painterResource(id = drawables.R.drawable.ic_pie_functionality_minus), contentDescription = "", modifier = modifier, tint = AppTheme.colors.contentDefault)

@Composable
fun MinusToBinLottieAnimation(modifier: Modifier = Modifier) = LottieAnimation(com.renvalio.app.R.raw.minus_to_bin, modifier)

/**
 * A transparent circular button without elevation or padding, so the icon is centred in the fixed
 * button size taken from QuantityStepperDefaults.
 */
@Composable
private fun QuantityButton(
    stepperSize: QuantityStepperSize,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color? = null,
    enabled: Boolean = true,
    content: @Composable (() -> Unit) = {},
) {
    val shape = AppTheme.shapes.button
    // The shape parameter below is overridden visually by the CircleShape clip on the modifier.
    val colors = buttonColors(color)
    Button(
        onClick = onClick,
        modifier = modifier.clip(CircleShape).size(QuantityStepperDefaults.buttonSizes[stepperSize]!!),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = null,
        contentPadding = PaddingValues(0.dp),
    ) {
        content()
    }
}

/**
 * Both branches keep the container transparent and the disabled content colour equal; only a
 * non-null colour overrides the enabled content colour.
 */
@Composable
private fun buttonColors(color: Color?): ButtonColors =
    if (color != null) {
        ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = color,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = AppTheme.colors.contentDisabled,
        )
    } else {
        // Without a colour, the enabled content colour falls back to the Material default from
        // ButtonDefaults.
        ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = AppTheme.colors.contentDisabled,
        )
    }

/**
 * contentColorFor with Transparent, which is not a colour-scheme colour, yields the current
 * content colour, so an enabled minus button inherits its surroundings.
 */
@Composable
private fun decreaseButtonContentColor(buttonState: QuantityStepperState): Color =
    if (buttonState.canDecrease()) {
        contentColorFor(Color.Transparent)
    } else {
        AppTheme.colors.contentDisabled
    }

/**
 * Mirrors the decrease helper but checks isMaxReached, turning the plus button grey once the state
 * reports the maximum.
 */
@Composable
private fun increaseButtonContentColor(buttonState: QuantityStepperState): Color =
    if (buttonState.isMaxReached()) {
        AppTheme.colors.contentDisabled
    } else {
        contentColorFor(Color.Transparent)
    }

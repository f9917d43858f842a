/*
 * Renders a countdown pill in Jetpack Compose and animates its entrance and its final-minute
 * state. AnimatedTimerTag holds a phase state that a one-time coroutine steps from Entering to
 * Arrived to Expanding. The animated offset, width and text alpha all take their targets from that
 * phase, and the background colour follows whether the model is a FinalMinute state.
 * FinalMinuteAnimation drives two shared Animatables through a shake, and TimerTagContent reads
 * them in a graphics layer as horizontal translation and rotation. TimerTag draws the static pill
 * and exposes the description as a polite live region, helped by small State readers and an
 * AccessibilityManager lookup.
 */
package com.renvalio.widgets.composable

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.haptics2.playPattern
import app.haptics.HapticPattern
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.linkify.UiText
import app.linkify.asString
import ui.prompts.TimerState
import app.ui.surface
import shapes.circleShape
import app.theme.JetBridgeTheme
import app.theme3.AppTheme

// Haptic feedback is skipped while a screen reader is active.
private fun announceIfTouchExplorationDisabled(
    isScreenReaderEnabled: Boolean,
    view: View,
    debugTag: String
) {
    if (!isScreenReaderEnabled) {
        view.playPattern(HapticPattern.Error, debugTag)
    }
}

/**
 * Wraps TimerTag with entrance and final-minute motion. With shouldAnimateOnAppear false, the
 * phase starts at Expanding, so the tag starts at 55.dp width with full text alpha and no entrance
 * coroutine is launched. The animate*AsState calls start at their first target, so nothing moves
 * on the first frame.
 */
@Composable
fun AnimatedTimerTag(
    uiModel: TimerState,
    modifier: Modifier = Modifier,
    shouldAnimateOnAppear: Boolean = true,
    animationInitialYOffset: Dp = 100.dp,
    animationTargetYOffset: Dp = 0.dp
) {
    val view = LocalView.current
    val context = LocalContext.current
    // Both shake Animatables rest at 0f. They are remembered so that FinalMinuteAnimation writes
    // to, and TimerTagContent reads from, the same instances across recompositions.
    val finalMinuteSmallShakeAnimatable = remember { Animatable(0f) }
    val finalMinuteLargeShakeAnimatable = remember { Animatable(0f) }
    // The alarm needs both the FinalMinute type and its withFinalMinuteAnimation flag.
    // isFinalMinute on its own only switches the background to the alert colour.
    val isFinalMinuteAlarm = uiModel is TimerState.FinalMinute && uiModel.withFinalMinuteAnimation
    val isFinalMinute = uiModel is TimerState.FinalMinute
    val expansionPhase = remember {
        mutableStateOf(if (shouldAnimateOnAppear) ExpansionPhase.Idle else ExpansionPhase.Expanding)
    }
    // While the phase compares below Entering, the tag sits at animationInitialYOffset (100.dp by
    // default); otherwise it springs to animationTargetYOffset. A damping ratio of 0.5 lets it
    // overshoot before it settles.
    val animatedYOffset = animateDpAsState(
        targetValue = if (expansionPhase.getPhaseValue() < ExpansionPhase.Entering) {
            animationInitialYOffset
        } else {
            animationTargetYOffset
        },
        animationSpec = spring(
            dampingRatio = 0.5f,
            stiffness = 400f
        ),
        label = "yOffsetAnimation"
    )

    // The width target is 55.dp only in Expanding and 24.dp in every other phase, so the tag grows
    // from a small circle into a pill when the last phase is set.
    val expansionProgress = animateDpAsState(
        targetValue = if (expansionPhase.getPhaseValue() == ExpansionPhase.Expanding) 55.dp else 24.dp,
        animationSpec = spring(
            dampingRatio = 0.5f,
            stiffness = 600f
        ),
        label = "pillWidthAnimation"
    )
    // Text fades in over 800 ms once Expanding is reached. With the default timing, Expanding is
    // set at 1200 ms, so the label is fully opaque at about 2000 ms.
    val textAlpha = animateFloatAsState(
        targetValue = if (expansionPhase.getPhaseValue() == ExpansionPhase.Expanding) 1f else 0f,
        animationSpec = tween(durationMillis = 800),
        label = "textAlphaAnimation"
    )
    val backgroundColor = animateColorAsState(
        targetValue = if (isFinalMinute) AppTheme.colors.backgroundAlert else AppTheme.colors.backgroundDefault,
        animationSpec = tween(durationMillis = 200, easing = LinearEasing),
        label = "backgroundColorAnimation"
    )
    // Wrapped in remember so the AccessibilityManager lookup is not repeated on each
    // recomposition; the effects read the value when they run.
    val touchExplorationEnabled = remember {
        derivedStateOf { context.isTouchExplorationEnabled }
    }
    // The sequence runs once each time the composable enters composition. If the composable leaves
    // before 1200 ms, the coroutine is cancelled and the haptic never plays.
    if (shouldAnimateOnAppear) {
        LaunchedEffect(Unit) {
            expansionPhase.setPhase(ExpansionPhase.Entering)
            delay(400)
            expansionPhase.setPhase(ExpansionPhase.Arrived)
            delay(800)
            expansionPhase.setPhase(ExpansionPhase.Expanding)

            // The Error haptic is timed to the start of expansion, after both delays.
            announceIfTouchExplorationDisabled(
                touchExplorationEnabled.isTrue(),
                view,
                "EntranceAnimationFeedback"
            )
        }
    }

    // Called on every recomposition, but it only launches its effect while isFinalMinuteAlarm is
    // true.
    FinalMinuteAnimation(
        isFinalMinuteAlarm = isFinalMinuteAlarm,
        isTouchExplorationEnabled = touchExplorationEnabled.isTrue(),
        view = view,
        finalMinuteSmallShakeAnimatable = finalMinuteSmallShakeAnimatable,
        finalMinuteLargeShakeAnimatable = finalMinuteLargeShakeAnimatable
    )

    // shouldAnimateOnAppear feeds the isFinalMinuteAlarm parameter, so the entrance offset, width
    // and alpha are applied only when the entrance sequence runs. The Y offset is passed as a
    // plain dp number and turned back into pixels inside the graphics layer.
    TimerTagContent(
        uiModel = uiModel,
        finalMinuteLargeShakeAnimatable = finalMinuteLargeShakeAnimatable,
        isFinalMinuteAlarm = shouldAnimateOnAppear,
        animatedYOffset = animatedYOffset.getYOffsetValue(),
        animationTargetYOffset = animationTargetYOffset,
        finalMinuteSmallShakeAnimatable = finalMinuteSmallShakeAnimatable,
        expansionProgress = expansionProgress.getPillWidthValue(),
        backgroundColor = backgroundColor.getBackgroundColorValue(),
        expansionPhase = expansionPhase.getPhaseValue(),
        textAlpha = textAlpha.getTextAlphaValue(),
        modifier = modifier
    )
}

/**
 * Plays the haptic once and then shakes the tag. The effect is keyed on Unit inside the if, so it
 * runs each time the flag turns true rather than on every recomposition. The touch exploration
 * value it uses is the one captured when it launches.
 */
@Composable
private fun FinalMinuteAnimation(
    isFinalMinuteAlarm: Boolean,
    isTouchExplorationEnabled: Boolean,
    view: View,
    finalMinuteSmallShakeAnimatable: Animatable<Float, AnimationVector1D>,
    finalMinuteLargeShakeAnimatable: Animatable<Float, AnimationVector1D>
) {
    if (isFinalMinuteAlarm) {
        LaunchedEffect(Unit) {
            announceIfTouchExplorationDisabled(
                isTouchExplorationEnabled,
                view,
                "FinalMinuteFeedback"
            )

            // The two launches run in parallel under the effect's scope, so both shakes start
            // together and are cancelled together if the flag turns false.
            launch {
                // The large shake is read as translationX in pixels. It swings +6, -6, +6, -6 at
                // 75 ms steps, moves linearly between keyframes, and lands on 0f at 375 ms.
                finalMinuteLargeShakeAnimatable.animateTo(
                    targetValue = 0f,
                    animationSpec = keyframes {
                        durationMillis = 375
                        6f at 75 using LinearEasing
                        -6f at 150 using LinearEasing
                        6f at 225 using LinearEasing
                        -6f at 300 using LinearEasing
                        0f at 375 using LinearEasing
                    }
                )
            }
            launch {
                // The small shake is read as rotationZ in degrees. It follows the same 375 ms
                // schedule with a ±4 swing, so movement and tilt stay in step.
                finalMinuteSmallShakeAnimatable.animateTo(
                    targetValue = 0f,
                    animationSpec = keyframes {
                        durationMillis = 375
                        4f at 75 using LinearEasing
                        -4f at 150 using LinearEasing
                        4f at 225 using LinearEasing
                        -4f at 300 using LinearEasing
                        0f at 375 using LinearEasing
                    }
                )
            }
        }
    }
}

/**
 * Uses a FinalMinute model, so the alert background colour is the one previewed.
 */
@Preview(name = "Animated Preview", showBackground = true)
@Composable
private fun PreviewTimerAnimated() {
    JetBridgeTheme(true) {
        AnimatedTimerTag(
            uiModel = TimerState.FinalMinute(remainingTime = UiText.fromString("0:59"))
        )
    }
}

/**
 * PreviewFontScale renders the static tag at several font scales, which shows how the single-line
 * label behaves as text grows.
 */
@PreviewFontScale
@Composable
private fun PreviewTimerTag() {
    JetBridgeTheme(true) {
        TimerTag(
            uiModel = TimerState.FinalMinute(remainingTime = UiText.fromString("0:59"))
        )
    }
}

/**
 * Draws the pill without motion: the background and a 2.dp border share one shape, and padding
 * then insets the text. The visible time and the spoken description are kept separate, because
 * clearAndSetSemantics drops the text's own semantics. A screen reader hears only the description,
 * or an empty string when the model gives none.
 */
@Composable
fun TimerTag(
    uiModel: TimerState,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.backgroundDefault,
    shape: Shape = AppTheme.shapes.pill,
    textColor: Color = AppTheme.colors.contentDefault,
    alpha: Float = 1f
) {
    val description = uiModel.announcementContentDesc?.asString() ?: ""

    Box(
        modifier = modifier
            .background(backgroundColor, shape = shape)
            .border(
                width = 2.dp,
                color = AppTheme.colors.borderDefault,
                shape = shape
            )
            .padding(AppTheme.spacings.tagPadding)
            .testTag("timer_tag_test_tag"),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = uiModel.remainingTime.asString(),
            modifier = Modifier
                .fillMaxWidth()
                .alpha(alpha)
                .clearAndSetSemantics {
                    // Polite lets changes to the description be announced without interrupting
                    // current speech.
                    liveRegion = LiveRegionMode.Polite
                    contentDescription = description
                },
            color = textColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = AppTheme.typography.tagLabel,
        )
    }
}

/**
 * Applies the animated values to a TimerTag through a graphics layer, so the shake and slide move
 * the drawn pill without changing its layout position.
 */
@Composable
private fun TimerTagContent(
    uiModel: TimerState,
    finalMinuteLargeShakeAnimatable: Animatable<Float, AnimationVector1D>,
    isFinalMinuteAlarm: Boolean,
    animatedYOffset: Float,
    animationTargetYOffset: Dp,
    finalMinuteSmallShakeAnimatable: Animatable<Float, AnimationVector1D>,
    expansionProgress: Dp,
    backgroundColor: Color,
    expansionPhase: ExpansionPhase,
    textAlpha: Float,
    modifier: Modifier = Modifier
) {
    Box(
        modifier.wrapContentSize(),
        contentAlignment = Alignment.Center
    ) {
        // The tag is a circle until Expanding, so at 24.dp wide it reads as a dot before it
        // stretches into a pill. The surface below always uses the pill shape.
        val shape = if (expansionPhase == ExpansionPhase.Expanding) {
            AppTheme.shapes.pill
        } else {
            circleShape()
        }

        // Height is fixed at 24.dp. With the flag set, min and max width both equal the animated
        // width, which pins it between 24.dp and 55.dp. Without the flag, the tag is at least
        // 55.dp wide and may grow to fit its text.
        TimerTag(
            uiModel = uiModel,
            modifier = Modifier
                .graphicsLayer {
                    // Shake values apply only when the model asks for the final-minute animation;
                    // otherwise any value left in the Animatables is ignored.
                    translationX = if (uiModel.withFinalMinuteAnimation) finalMinuteLargeShakeAnimatable.value else 0f
                    // Example: the default 100.dp initial offset arrives as 100f, is rebuilt as
                    // 100.dp and converted, giving 262.5 px at a density of 2.625.
                    translationY = if (isFinalMinuteAlarm) {
                        animatedYOffset.dp.toPx()
                    } else {
                        animationTargetYOffset.toPx()
                    }
                    rotationZ = if (uiModel.withFinalMinuteAnimation) finalMinuteSmallShakeAnimatable.value else 0f
                }
                .widthIn(
                    if (isFinalMinuteAlarm) expansionProgress else 55.dp,
                    if (isFinalMinuteAlarm) expansionProgress else Dp.Unspecified
                )
                .height(24.dp)
                .surface(
                    elevation = AppTheme.elevations.tag,
                    shape = AppTheme.shapes.pill
                ),
            backgroundColor = backgroundColor,
            shape = shape,
            alpha = if (isFinalMinuteAlarm) textAlpha else 1f,
        )
    }
}

/**
 * These readers return State.value. Called during composition, they subscribe the caller, so each
 * animation frame recomposes AnimatedTimerTag.
 */
private fun State<Boolean>.isTrue(): Boolean = this.value

private fun MutableState<ExpansionPhase>.setPhase(phase: ExpansionPhase) {
    this.value = phase
}

private fun State<ExpansionPhase>.getPhaseValue(): ExpansionPhase {
    return this.value
}

/**
 * Unwraps the Dp to its raw dp number, not to pixels.
 */
private fun State<Dp>.getYOffsetValue(): Float {
    return value.value
}

private fun State<Dp>.getPillWidthValue(): Dp {
    return value
}

private fun State<Float>.getTextAlphaValue(): Float {
    return value
}

private fun State<Color>.getBackgroundColorValue(): Color {
    return value
}

/**
 * Reads the flag from the system AccessibilityManager at call time and does not listen for later
 * changes.
 */
private val Context.isTouchExplorationEnabled: Boolean
    get() {
        val am = this.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return am.isTouchExplorationEnabled
    }

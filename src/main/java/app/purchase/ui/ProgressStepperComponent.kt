/*
 * Draws a row of equal-width progress segments from a ProgressStepper model, read as current step
 * and step count. Each step becomes a filled, pending or animated bar, sized by stepModifier. The
 * animated bar paints a track and then a gradient bar 1.2 times the segment width, shifted each
 * frame by a float from an infinite transition.
 */
package app.purchase.ui

import android.annotation.SuppressLint
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import purchase.status.model.PurchaseStatus.Success.ProgressStepper
import app.preview4.UiActionPreviewProvider
import app.theme3.ThemeValues

@Composable
fun ProgressStepperComponent(
    uiModel: ProgressStepper,
    modifier: Modifier = Modifier,
) {
    // Positional destructuring takes the first component as the current step and the second as the
    // step count, so their order in the model matters.
    val (currentStep, numberOfSteps) = uiModel
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = ThemeValues.spacings.stepperVertical),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Steps are 1-based, and a count of zero or less gives an empty range and an empty row.
        for (step in 1..numberOfSteps) {
            // With current 2 of 4, step 1 is filled, step 2 animates and steps 3 and 4 are
            // pending. With current 4 of 4 every step is filled and nothing animates. A current
            // step above the count fills all of them, and zero leaves all pending.
            if (step < currentStep || currentStep == numberOfSteps) {
                StaticProgressStep(
                    color = ThemeValues.colors.progressFill,
                    modifier = stepModifier(step),
                )
            } else if (step == currentStep) {
                IndeterminateProgressStep(modifier = stepModifier(step))
            } else {
                StaticProgressStep(
                    color = ThemeValues.colors.progressPending,
                    modifier = stepModifier(step),
                )
            }
        }
    }
}

// Each step takes an equal share of the row; steps after the first are spaced 6.dp apart.
@SuppressLint("ModifierFactoryExtensionFunction")
private fun RowScope.stepModifier(step: Int): Modifier = Modifier
    .height(6.dp)
    .weight(1f)
    .padding(
        start = if (step > 1) {
            // The padding sits inside the weighted share, so each later bar is drawn 6.dp narrower
            // than the first.
            6.dp
        } else {
            0.dp
        },
    )

@Composable
private fun StaticProgressStep(
    color: Color,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = color,
                shape = ThemeValues.shapes.rounded,
            ),
    )
}

@Composable
private fun IndeterminateProgressStep(modifier: Modifier = Modifier) {
    val backgroundColor = ThemeValues.colors.progressTrack
    val progressColor = ThemeValues.colors.progressFill
    val shape = ThemeValues.shapes.rounded
    // Needed to turn the shape's corner size into pixels inside the draw lambda.
    val density = LocalDensity.current

    // To add some overflow at the end where the indeterminate progress will end
    // set the overScrollPadding to 1.2f so that when it reaches its end,
    // it has been fully move off screen 120%.
    val overScrollPadding = 1.2f
    // Runs linearly from -1.5 to 2.0 every 1600 ms, then jumps back to the start.
    val animateFloat = rememberInfiniteTransition(
        label = "IndeterminateProgressTransition",
    ).animateFloat(
        -1.5f,
        2.0f,
        infiniteRepeatable(
            animation = tween(
                durationMillis = 1_600,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "AnimatedProgress",
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .drawBehind {
                val indeterminateProgressWidth = size.width * overScrollPadding
                val radius = shape.topStart.toPx(size, density)
                drawRoundRect(
                    color = backgroundColor,
                    cornerRadius = CornerRadius(radius, radius),
                )

                val progress = animateFloat.currentProgress
                // With a 100 px segment the bar is 120 px wide and left is progress × 120 − 120.
                // At -1.5 it spans -300 to -180, at 1.0 it spans 0 to 120, and at 2.0 it spans 120
                // to 240, so part of each cycle shows only the track.
                translate(
                    left = progress * indeterminateProgressWidth -
                        indeterminateProgressWidth,
                ) {
                    // The gradient is set in the bar's own shifted coordinates, so it moves with
                    // the bar. It fades from the track color at the trailing edge to the fill
                    // color at the leading edge.
                    drawRoundRect(
                        size = size.copy(
                            width = indeterminateProgressWidth,
                        ),
                        cornerRadius = CornerRadius(radius, radius),
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                backgroundColor,
                                progressColor,
                            ),
                            startX = 0.0f,
                            endX = indeterminateProgressWidth,
                        ),
                    )
                }
            },
    )
}

private val State<Float>.currentProgress: Float inline get() = value

@Composable
private fun ProgressStepperComponentPreview(
    @PreviewParameter(UiActionPreviewProvider::class)
    uiModel: ProgressStepper,
) {
    JetBridgeTheme(systemInDarkTheme = true) {
        ProgressStepperComponent(uiModel)
    }
}

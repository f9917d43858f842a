/*
 * Animates a price change: the old price shrinks slightly, a strike line is drawn across it, and
 * it then slides out as the new price slides in. The LaunchedEffect runs these steps in a fixed
 * order by setting two flags and a progress value that the scale animation, the strike drawing and
 * AnimatedContent each read. StrikethroughText draws the old price with a partial line on top.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.theme3.JetThemeValues

@Composable
fun PriceStrikeThroughAnimation(
    oldPrice: String,
    newPrice: String,
    modifier: Modifier = Modifier,
    onFinished: () -> Unit = {},
) {
    // priceFlag chooses which price AnimatedContent shows, and scaleFlag sets the shrink target.
    // Both are remembered, so they keep their last values across recompositions and later price
    // changes.
    var priceFlag by remember { mutableStateOf(false) }
    var scaleFlag by remember { mutableStateOf(false) }

    // lineProgress is the drawn fraction of the strike line, from 0 to 1. It is an Animatable so
    // the effect can snap it back and animate it in sequence.
    val lineProgress = remember { Animatable(0f) }


    // Each spec is read from the flag when it flips: on true, scale goes to 0.85 over 200 ms after
    // a 50 ms wait; on false, it returns to 1 over 300 ms after a 200 ms wait.
    val scale by animateFloatAsState(
        targetValue = if (scaleFlag) 0.85f else 1f,
        animationSpec = tween(
            durationMillis = if (scaleFlag) 200 else 300,
            delayMillis = if (scaleFlag) 50 else 200,
            easing = if (scaleFlag) FastOutSlowInEasing else CubicBezierEasing(0f, 0.4f, 1f, 1f)
        ),
        label = "textScaleAnimation"
    )

    // The effect is only composed while the prices differ. Its keys restart it for each new pair
    // and cancel any earlier run.
    if (oldPrice != newPrice) {
        LaunchedEffect(oldPrice, newPrice) {
            // Resetting here makes a restarted run begin from the unstruck old price.
            priceFlag = false
            lineProgress.snapTo(0f)
            scaleFlag = true
            delay(300)
            // animateTo suspends until the line is complete, so the line runs from about 300 to
            // 500 ms, and the price switch follows at about 900 ms.
            lineProgress.animateTo(1f, animationSpec = tween(durationMillis = 200, easing = LinearEasing))
            scaleFlag = false
            delay(400)

            priceFlag = true
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        // The new price enters from below by its full height while the old one leaves upward; -it
        // / 1 is simply -it.
        AnimatedContent(
            targetState = priceFlag,

            transitionSpec = {
                slideInVertically { it } + fadeIn() togetherWith
                        slideOutVertically { -it / 1 } + fadeOut()
            }
        ) { showNewPrice ->

            if (!showNewPrice) {
                StrikethroughText(
                    text = oldPrice,
                    progress = lineProgress.value,
                    scale = scale,
                    style = JetThemeValues.typography.priceTextStyle,
                    color = JetThemeValues.colors.priceTextColor,
                )
            } else {
                Text(
                    text = newPrice,
                    style = JetThemeValues.typography.priceTextStyle,
                    color = JetThemeValues.colors.priceTextColor,
                )
                // This runs during composition of the new-price branch, so it fires whenever that
                // branch composes.
                onFinished()
            }
        }
    }
}


@Composable
fun StrikethroughText(
    text: String,
    progress: Float,
    style: TextStyle,
    color: Color,
    scale: Float,
    modifier: Modifier = Modifier,
) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier.drawWithContent {
            // The line is drawn after the content so that it sits on top of the text.
            drawContent()

            if (progress > 0f) {
                val y = size.height / 2

                // The line starts at a fixed pixel inset and grows with progress.
                val padding = 15f
                // For example, width 100 and progress 0.5 give an end x of 15 + 70 × 0.5 = 50.
                drawLine(
                    color = Color.White,
                    start = Offset(x = padding, y = y),
                    end = Offset(x = padding + (size.width - 2 * padding) * progress, y = y),
                    strokeWidth = 1.dp.toPx(),
                )
            }
        }
    ) {
        // Scaling changes only how the text is drawn, not its layout size, so the Box and the
        // strike line keep the unscaled width.
        Text(
            text = text,
            style = style,
            color = color,
            modifier = Modifier.scale(scale),
        )
    }
}

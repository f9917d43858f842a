/*
 * Shows a title and description stacked in a centered, translucent rounded card whose text slides
 * down into place after layout. The card measures its own height, an effect keyed on that height
 * reacts, and an animated vertical offset moves the content.
 */
package menu.ui.composable

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import shapes.AppShapes
import app.theme3.AppTheme

@Composable
fun NoticeCard(
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    // Measured height in pixels; it stays 0 until the first layout pass, so the effect below does
    // nothing on the first composition.
    var height by remember { mutableStateOf(0f) }
    // Vertical pixel offset applied to the content, where 0 is the resting position.
    val offsetY = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()

    // Once measured, move the card up by its own height and slide it back into place.
    LaunchedEffect(height) {
        // The effect is keyed on height, so any size change, such as new text, replays the slide.
        // For example, a 120 px card snaps to -120 and animates to 0 over 350 ms.
        if (height > 0f) {
            offsetY.snapTo(-height)
            // The animation runs in the remembered composition scope rather than in the effect's
            // own coroutine.
            scope.launch {
                offsetY.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(durationMillis = 350)
                )
            }
        }
    }

    // The offset comes after the background in the chain, so the background stays put while the
    // padded text slides, and the size read by onGloballyPositioned is not changed by the offset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .onGloballyPositioned { coordinates ->
                height = coordinates.size.height.toFloat()
            }
            .background(
                color = AppTheme.colors.uiBackground.copy(alpha = 0.9f),
                shape = AppShapes.roundedCorners(AppTheme.spacings.regular)
            )
            .offset { IntOffset(0, offsetY.value.roundToInt()) }
            .padding(vertical = AppTheme.spacings.regular),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.heading
        )

        Text(
            text = description,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.body
        )
    }
}

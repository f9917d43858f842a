/*
 * Draws a basket drop target that appears only while pulsing, and fades in and grows as a dragged
 * item overlaps it more. When the item count is positive, a "+n" label sits above the basket and
 * pops each time the count changes. After layout, the basket reports its center in root
 * coordinates and a radius in pixels through onPositioned. Overlap changes only alpha and scale,
 * through a graphics layer, so the basket's 164dp layout size stays fixed.
 */
package app.dragdrop

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import drawables.PieIconIds
import shapes.AppShapes
import kotlin.math.min

@Composable
fun BasketDropTarget(
    isPulsing: Boolean,
    overlapRatio: Float,
    itemsCount: Int,
    modifier: Modifier = Modifier,
    basketColor: Color = MaterialTheme.colorScheme.primary,
    basketTextColor: Color = MaterialTheme.colorScheme.primary,
    onPositioned: (Offset, Float) -> Unit
) {
    // When not pulsing, nothing is composed, so onPositioned is not called and the remembered pop
    // animation state is dropped.
    if (!isPulsing) return

    // This value is the basket's alpha: overlap 0 gives 0.15, 0.5 gives 0.64, and from about 0.85
    // upward it is held at 0.98.
    val scalePosInitial = (overlapRatio * 0.98f + 0.15f).coerceIn(0f, 0.98f)
    // Scale grows linearly with overlap: 0 gives 0.90 and 1 gives 1.15, so the 1.25 cap is reached
    // only at overlap 1.4.
    val scaleAnimated = (0.90f + overlapRatio * 0.25f).coerceIn(0.90f, 1.25f)
    // Holds the scale applied to the count label's graphics layer; it starts at 1, so the label
    // first appears unscaled.
    val iconAlpha = remember { Animatable(1f) }

    val updatedItemsCountState = rememberUpdatedState(itemsCount)
    // Pops the count label up and settles it back whenever the count changes.
    LaunchedEffect(updatedItemsCountState.value) {
        // A zero or negative count has no label to pop, so the effect ends without animating.
        if (updatedItemsCountState.value <= 0) return@LaunchedEffect
        // Jumps to 118% and eases back to 100% over 140 ms; a new count restarts the effect and
        // cancels any pop still running.
        iconAlpha.snapTo(1.18f)
        iconAlpha.animateTo(1f, tween(durationMillis = 140, easing = FastOutSlowInEasing))
    }

    Column(
        modifier = modifier.wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (itemsCount > 0) {
            Text(
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .alpha(0.92f)
                    .graphicsLayer {
                        scaleX = iconAlpha.value
                        scaleY = iconAlpha.value
                    },
                text = "+$itemsCount",
                color = basketColor,
                style = MaterialTheme.typography.displayLarge.copy(
                    fontSize = 64.sp,
                    fontWeight = FontWeight.Black,
                    shadow = Shadow(
                        color = Color.Black.copy(alpha = 0.35f),
                        offset = Offset(0f, 2f),
                        blurRadius = 6f
                    )
                )
            )
        }
        Box(
            modifier = Modifier
                .size(164.dp)
                .graphicsLayer {
                    scaleX = scaleAnimated
                    scaleY = scaleAnimated
                    alpha = scalePosInitial
                }
                .onGloballyPositioned { coords ->
                    with(coords) {
                        val centerInRoot = positionInRoot() + Offset(
                            x = size.width / 2f,
                            y = size.height / 2f
                        )
                        // Half the shorter side in pixels, so the 164dp square gives a radius
                        // equal to 82dp in px.
                        val radiusPx = min(size.width, size.height) / 2f
                        // Runs whenever the basket's global layout is updated; the two values
                        // match the fields of DropZone.
                        onPositioned(centerInRoot, radiusPx)
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // The tinted fill and the border share the container shape; matchParentSize keeps this
            // layer from changing the 164dp box.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(basketColor.copy(alpha = 0.15f), AppShapes.containerShape())
                    .border(2.dp, basketColor.copy(alpha = 0.35f), AppShapes.containerShape())
            )
            Icon(
                painter = painterResource(PieIconIds.ic_pie_bag_basket_basket),
                contentDescription = "Basket",
                modifier = Modifier.size(72.dp),
                tint = basketTextColor
            )
        }
    }
}

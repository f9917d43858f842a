/*
 * Draws a modifier's quantity as a number centred inside a 24 dp pill filled with the theme
 * background colour.
 */
package ui.menuitemcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import shapes.AppShapes
import app.theme3.JetThemeValues

@Composable
fun QuantityIndicator(item: EditableMenuItemModifier) {
    val text = item.quantity.value.toString()

    Text(
        text = text,
        Modifier
            .size(24.dp)
            .background(JetThemeValues.colors.background, shape = AppShapes.pill)
            // Centers the text inside the full available box
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints.copy(minWidth = 0, minHeight = 0))
                // The layout claims the full box size so that the text can be offset within it.
                layout(constraints.maxWidth, constraints.maxHeight) {
                    // Halving the leftover space centres the text, e.g. a 63 px box with 21 px
                    // wide text gives x = (63 − 21) / 2 = 21.
                    placeable.placeRelative(
                        (constraints.maxWidth - placeable.width) / 2,
                        (constraints.maxHeight - placeable.height) / 2
                    )
                }
            },
        color = JetThemeValues.colors.onBackground,
        textAlign = TextAlign.Center,
        style = JetThemeValues.typography.bodyStyle
    )
}

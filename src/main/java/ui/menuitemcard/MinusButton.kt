/*
 * Draws a small outlined icon button with a minus glyph and calls the caller's onClick when it is
 * pressed. The border and the icon both use the theme accent colour.
 */
package ui.menuitemcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import drawables.PieIconIds
import app.theme3.JetThemeValues

/**
 * UI component for minus button.
 * */
@Composable
fun MinusButton(
    onClick: () -> Unit
) {
    // The 24dp button holds a 16dp icon, which leaves 4dp of space around the glyph on each side.
    OutlinedIconButton(
        onClick = onClick,
        modifier = Modifier.size(24.dp),
        border = BorderStroke(
            width = 1.dp,
            color = JetThemeValues.colors.accent,
        )
    ) {
        // With contentDescription set to null, the icon gives accessibility services no label of
        // its own.
        Icon(
            painter = rememberVectorPainter(ImageVector.vectorResource(PieIconIds.ic_pie_functionality_minus)),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = JetThemeValues.colors.accent
        )
    }
}

/*
 * Holds a composable lambda that draws the minus icon in the theme's icon tint, with no content
 * description.
 */
package ui.menuitemcard

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import drawables.PieIconIds
import app.theme3.JetThemeValues

internal object MinusButtonSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        Icon(
            ImageVector.vectorResource(PieIconIds.ic_pie_functionality_minus),
            null,
            tint = JetThemeValues.colors.iconTint,
        )
    }
}

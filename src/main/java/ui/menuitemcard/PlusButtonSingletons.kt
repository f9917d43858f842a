package ui.menuitemcard

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import app.theme3.AppTheme
import drawables.PieIconIds

/**
 * Holds one shared composable lambda that draws the plus vector icon, tinted with the theme's
 * default content colour.
 */
internal object PlusButtonSingletons {
    /**
     * A null contentDescription makes accessibility services treat this icon as decorative.
     */
    val plusButtonIcon: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(PieIconIds.ic_pie_functionality_plus),
            contentDescription = null,
            tint = AppTheme.colors.contentDefault
        )
    }
}

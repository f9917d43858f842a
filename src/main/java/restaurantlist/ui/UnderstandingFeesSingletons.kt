package restaurantlist.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import drawables.PieIconIds
import app.theme3.JetThemeValues

/**
 * Both lambdas are created once as object properties, so every caller gets the same instance. The
 * icon is drawn at 14dp with the theme's icon tint. The fees click action does nothing.
 */
object UnderstandingFeesSingletons {
    /**
     * Info icon described as "Find out more about our fees".
     */
    val feesIconLambda: @Composable () -> Unit = {
        Icon(
            ImageVector.vectorResource(PieIconIds.ic_pie_alert_info_info_circle),
            contentDescription = "Find out more about our fees",
            modifier = Modifier.size(14.dp),
            tint = JetThemeValues.colors.iconTint
        )
    }
    /**
     * Shows [UnderstandingFees] with a fixed fees message and an empty click action.
     */
    val feesAppliedLambda: @Composable () -> Unit = {
        UnderstandingFees(
            { },
            "Fees apply, add to basket to see total price",
            isCompact = false
        )
    }
}

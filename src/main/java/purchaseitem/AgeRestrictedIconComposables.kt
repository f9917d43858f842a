/*
 * Holds a composable lambda that draws the over-18 age-limit icon at 32 dp, tinted from the theme
 * and tagged for UI tests.
 */
package purchaseitem

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme3.JetTheme
import drawables.PieIconIds

internal object AgeRestrictedIconComposables {

    /**
     * The String argument is ignored, so each call draws the same icon.
     */
    val ageRestrictedIconLambda: @Composable (String) -> Unit = { _ ->
        Icon(
            painter = painterResource(id = PieIconIds.ic_pie_agelimit_over_18_filled),
            contentDescription = "",
            modifier = Modifier
                .size(32.dp)
                .testTag("TAG_BASKET_ITEM_AGE_RESTRICTED_ICON"),
            tint = JetTheme.colors.ageRestrictedIconTint
        )
    }
}

/*
 * Holds one composable icon lambda that draws a 20 dp help-circle icon, tinted with the theme's
 * default content colour and labelled with the card-number-details string for screen readers.
 * Because the lambda is a property of an object, every caller gets the same lambda instance.
 */
package loyalty.composable

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import androidx.compose.foundation.interaction.InteractionSource
import app.theme3.ThemeValues
import app.resources4.StringResources2 as StringResources
object LinkLoyaltyCardSingletons {

    /**
     * The lambda is created once, when the object is first used, but its body, including
     * stringResource, runs in each caller's composition, so the description follows the current
     * locale.
     */
    val iconLambda: @Composable (InteractionSource) -> Unit = {
        val iconContent = IconContent.TintedIcon(
            painter = painterRes(id = PieIconIds.ic_pie_alert_info_help_circle),
            tint = ThemeValues.colors.contentDefault,
            contentDescription = stringResource(
                StringResources.menu_loyalty_link_card_modal_info_icon_card_number_details,
            ),
        )

        Icon(
            icon = iconContent,
            modifier = Modifier.size(20.dp),
        )
    }
}

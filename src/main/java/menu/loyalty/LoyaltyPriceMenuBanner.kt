package menu.loyalty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import app.resources4.StringResources2
import app.theme3.JetThemeValues

/**
 * The loyalty price shown on a menu product card: the price in strong text, then the loyalty caption,
 * on the loyalty background, as the item details tag shows it.
 */
@Composable
fun LoyaltyPriceMenuBanner(
    price: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = buildAnnotatedString {
            AppendBodyStrongL("$price ")
            AppendCaption(stringResource(StringResources2.menu_loyalty_price_with_coop_card))
        },
        modifier = modifier
            .background(
                color = JetThemeValues.colors.loyaltyBackground,
                shape = JetThemeValues.shapes.tagShape
            )
            .padding(
                start = JetThemeValues.spacings.contentSpacing,
                end = JetThemeValues.spacings.endSpacing
            ),
    )
}

package offers.carousel

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme3.JetThemeValues
import drawables.PieIconIds

/**
 * The trailing arrow a clickable offer card shows; the card itself takes the click, so the arrow
 * is decorative.
 */
@Composable
fun OfferCardButton(modifier: Modifier = Modifier) {
    Icon(
        painter = painterResource(PieIconIds.ic_pie_chevron_chevron_right),
        contentDescription = null,
        modifier = modifier.size(JetThemeValues.spacings.iconSize),
        tint = JetThemeValues.colors.contentDefault,
    )
}

/*
 * Draws a full-width, tappable card for one basket-level substitution choice: an optional tinted
 * icon, bold-formatted text from a string resource, and a trailing chevron. Tapping anywhere on
 * the card hands the preference the card was built with back to the caller's listener. A themed
 * preview renders one sample card.
 */
package selvolin.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import shapes.AppShapes
import app.theme3.AppSpacings
import app.theme3.JetThemeValues
import app.basket.display.MenuFilterType
import drawables.PieIconIds
import app.resources.DrawableIds
import app.resources4.StringResources2
import menuimages.formatBoldText

@Composable
fun BasketSubstitution(
    iconRes: Int?,
    textRes: Int,
    substitutionPreference: MenuFilterType,
    clickListener: (preference: MenuFilterType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters: the outer padding comes before the clip, so the page background
    // shows as a margin around the rounded card. The clickable comes after the clip, so the ripple
    // stays inside the rounded shape. The inner padding comes after the clickable, so the padded
    // area also responds to taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.pageBackground)
            .padding(
                start = AppSpacings.standard,
                end = AppSpacings.standard,
                bottom = JetThemeValues.spacings.itemSpacing
            )
            .clip(AppShapes.rounded(AppSpacings.cornerRadius))
            .background(JetThemeValues.colors.cardBackground)
            .clickable { clickListener(substitutionPreference) }
            .padding(AppSpacings.standard)
            .testTag("TAG_SUBSTITUTION_PREFERENCE_CARD"),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A null icon means no icon and no reserved space, so the text starts right at the card's
        // inner padding.
        if (iconRes != null) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = "",
                colorFilter = ColorFilter.tint(JetThemeValues.colors.leadingIconTint),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = AppSpacings.standard)
                    .width(24.dp)
                    .height(24.dp)
            )
        }
        // weight(1f, fill = false) lets long text wrap within the leftover width so it cannot push
        // the chevron out of the card. Short text keeps its natural width, and SpaceBetween then
        // moves the chevron to the end.
        Text(
            text = formatBoldText(stringResource(textRes)),
            color = JetThemeValues.colors.textColor,
            modifier = Modifier
                .padding(end = AppSpacings.standard)
                .weight(1f, fill = false),
        )

        // The row aligns its children to the top, but the chevron centers itself, so it stays
        // level with the middle of multi-line text.
        Image(
            painter = painterResource(PieIconIds.ic_pie_chevron_chevron_right),
            contentDescription = "",
            colorFilter = ColorFilter.tint(JetThemeValues.colors.chevronTint),
            modifier = Modifier
                .width(24.dp)
                .height(24.dp)
                .align(Alignment.CenterVertically)
        )
    }
}

@Composable
private fun BasketSubstitutionPreview() {
    JetBridgeTheme(true) {
        // No modifier is passed here, so the card uses the default empty Modifier.
        BasketSubstitution(
            textRes = StringResources2.substitution_best_match_basket_item,
            iconRes = DrawableIds.ic_pie_currency_conversion_rate,
            substitutionPreference = MenuFilterType.BEST_MATCH,
            clickListener = {}
        )
    }
}

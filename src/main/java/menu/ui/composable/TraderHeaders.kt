/*
 * Provides two small header rows for the trader section. One shows a brand-tinted logo beside the
 * delivered-by text, formatted with the given brand name. The other shows an underlined
 * professional-trader label that reports taps to the caller. Both rows apply the caller's modifier
 * first and then add a fixed test tag for UI tests.
 */
package menu.ui.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import app.resources4.StringResources2
import app.theme3.JetThemeValues
import app.ui.drawable.Drawables

@Composable
fun HeaderTraderDeclaration(
    jetBrand: String,
    modifier: Modifier = Modifier,
) {
    // Logo and text are spaced by the small spacing value. The logo is square, sized by the medium
    // spacing value, and has no content description, so the text serves as the accessible label.
    Row(
        modifier = modifier.testTag("TRADER_DECLARATION_TEST_TAG"),
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        Image(
            painter = painterResource(Drawables.ic_jet_consumer_logo_plain),
            contentDescription = null,
            modifier = Modifier.size(
                width = JetThemeValues.spacings.medium,
                height = JetThemeValues.spacings.medium
            ),
            colorFilter = ColorFilter.tint(JetThemeValues.colors.brand),
        )
        // Text
        Text(
            text = stringResource(
                StringResources2.delivered_by, jetBrand
            ),
            color = JetThemeValues.colors.textPrimary,
            style = JetThemeValues.typography.bodyMedium,
        )
    }
}

@Composable
fun ProfessionalTrader(
    modifier: Modifier = Modifier,
    onClicked: () -> Unit,
) {
    Row(
        modifier = modifier.testTag("PROFESSIONAL_TRADER_TEST_TAG"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The character offset that ClickableText passes is ignored, so a tap anywhere on the
        // label calls onClicked. Colour and underline go in the style because ClickableText takes
        // no separate colour parameter.
        ClickableText(
            text = AnnotatedString(stringResource(StringResources2.professional_trader)),
            style = JetThemeValues.typography.bodyMedium.copy(
                color = JetThemeValues.colors.textPrimary,
                textDecoration = TextDecoration.Underline,
            ),
            onClick = { onClicked() },
        )
    }
}

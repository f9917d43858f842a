/*
 * Draws a horizontal loyalty tag: a small logo fetched from a URL beside a label that joins the
 * price, in strong body type, with a localized caption. The label is built by the composable span
 * helpers AppendBodyStrongL and AppendCaption, so it has to be assembled during composition, where
 * theme values can be read. Background, shape, spacing and colors all come from JetThemeValues,
 * and the preview renders PriceTagPreviewLambda inside JetBridgeTheme.
 */
package menu.loyalty

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources3.DrawableResources
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.svg.SvgDecoder

@Composable
fun ItemDetailsLoyaltyPriceTag(
    price: String,
    imageUrl: String?,
    modifier: Modifier = Modifier,
) {
    // A single AnnotatedString lets one Text show two styles; the trailing space after the price
    // keeps it apart from the caption, so "£4.99" is followed by a space and then the caption.
    val labelText = buildAnnotatedString {
        AppendBodyStrongL("$price ")
        AppendCaption(stringResource(StringResources2.menu_loyalty_price_with_coop_card))
    }

    Row(
        modifier = modifier
            .background(
                color = JetThemeValues.colors.loyaltyBackground,
                shape = JetThemeValues.shapes.tagShape
            )
            .padding(
                start = JetThemeValues.spacings.contentSpacing,
                end = JetThemeValues.spacings.endSpacing
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Coil loads the URL with disk caching and an SVG decoder scaled to screen density; the
        // same placeholder painter is shown while loading and after a failed load.
        AsyncImage(
            modifier = Modifier
                .size(24.dp)
                .clip(JetThemeValues.shapes.logoShape)
                .clickThrough(),
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .diskCachePolicy(CachePolicy.ENABLED)
                .decoderFactory(
                    SvgDecoder.Factory(
                        scaleToDensity = true
                    )
                )
                .build(),
            placeholder = painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder),
            error = painterResource(DrawableResources.iconography_jet_restaurant_logo_placeholder),
            contentDescription = null,
        )
        // Spans inside the label override this caption style only for the price part.
        Text(
            modifier = Modifier.padding(JetThemeValues.spacings.contentSpacing),
            text = labelText,
            color = JetThemeValues.colors.loyaltyContent,
            style = JetThemeValues.typography.caption
        )
    }
}

@Composable
@Preview
private fun LoyaltyPriceItemDetailsTagPreview() {
    JetBridgeTheme(true, content = PriceTagPreviewLambda.lambda)
}

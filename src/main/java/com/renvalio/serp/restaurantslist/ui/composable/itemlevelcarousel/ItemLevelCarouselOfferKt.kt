/*
 * Draws a one-row offer badge: a tinted offer icon followed by the offer text, on a background
 * clipped to rounded corners, with colours, sizes and spacing taken from the theme. The offer
 * arrives as an Option2 and is unwrapped with orNull. When that yields null, nothing at all is
 * drawn, not even an empty badge. A private preview shows the sample lambda from the singletons
 * object inside the theme.
 */
package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import drawables.PieIconIds
import fp.orNull
import functional.types.Option2
import shapes.AppShapes
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
internal fun ItemLevelCarouselOffer(
    offer: Option2<String>,
    modifier: Modifier = Modifier,
) {
    // Inside this lambda the name offer shadows the Option2 parameter and refers to the plain
    // String.
    offer.orNull()?.let { offer ->
        Row(
            modifier = modifier
                .clip(AppShapes.rounded(JetThemeValues.spacings.cornerRadius))
                .background(JetThemeValues.colors.offerBackground)
                .padding(horizontal = JetThemeValues.spacings.padding()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon gets a null content description, so accessibility services announce only
            // the offer text next to it.
            Image(
                painter = painterResource(id = PieIconIds.ic_pie_benefits_offer_filled),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = JetThemeValues.colors.offerIcon),
                modifier = Modifier
                    .padding(JetThemeValues.spacings.padding())
                    .size(JetThemeValues.spacings.iconSize),
            )
            // A long offer is cut to one line ending in an ellipsis. The end padding gives the
            // text the same inner spacing that the icon's padding gives on the left.
            Text(
                text = offer,
                style = JetThemeValues.typography.offerLabel,
                color = JetThemeValues.colors.offerText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(end = JetThemeValues.spacings.padding()),
            )
        }
    }
}

@Composable
private fun ItemLevelCarouselOfferPreview() {
    JetBridgeTheme(true, content = ItemLevelCarouselOfferComposableSingletons.previewLambda)
}

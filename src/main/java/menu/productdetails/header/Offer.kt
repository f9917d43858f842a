/*
 * Renders a product-details header row for an offer, exposed to accessibility services as a single
 * element. When the offer is exclusive, the row holds an ItemExclusiveOfferTag; otherwise it holds
 * a tinted offer icon, a spacer and a single line of text. Two private previews build the same
 * Offer data, differing only in isExclusive, so each branch has a sample.
 */
package menu.productdetails.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.basket.display.MenuListItem.ProductDetailsItem.Header.Offer
import brirotix.offers.ItemExclusiveOfferTag
import app.resources.DrawableIds
import shapes.AppShapes
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues
import app.linkify.UiText
import app.linkify.asString

@Composable
private fun OfferPreview() {
    JetBridgeTheme {
        // Here the named argument offerText selects the imported Offer data class constructor, not
        // the Offer composable below, even though both share the name.
        val offer = Offer(
            offerText = UiText.from("Offer"),
            contentDescription = UiText.from("Offer Content Description"),
            isExclusive = false)
        Offer(
            offer = offer
        )
    }
}

@Composable
private fun ExclusiveOfferPreview() {
    JetBridgeTheme {
        val offer = Offer(
            offerText = UiText.from("Offer"),
            contentDescription = UiText.from("Offer Content Description"),
            isExclusive = true)
        Offer(
            offer = offer
        )
    }
}

@Composable
fun Offer(offer: Offer, modifier: Modifier = Modifier) {
    // The description is resolved to a plain String up front, because the semantics lambda below
    // needs a String value.
    val offerContentDescription = offer.contentDescription.asString()
    JetBridgeTheme(true) {
        // clearAndSetSemantics drops the semantics of every child, including the Text and the
        // exclusive tag, so a screen reader announces only offerContentDescription for the whole
        // row.
        Row(
            modifier = modifier
                .clearAndSetSemantics { contentDescription = offerContentDescription }
                .padding(top = ThemeValues.spacings.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (offer.isExclusive) {
                ItemExclusiveOfferTag(offerTitle = offer.offerText)
            } else {
                // Modifier order matters here: the background is painted before the padding, so it
                // fills the padded area, and size(20.dp) applies inside that padding. The icon
                // therefore draws at 20dp, framed by a medium-spacing margin on each side.
                Image(
                    modifier = Modifier
                        .background(
                            color = ThemeValues.colors.surface,
                            shape = AppShapes.iconShape(),
                        )
                        .padding(ThemeValues.spacings.medium)
                        .size(20.dp),
                    painter = painterResource(id = DrawableIds.ic_pie_benefits_offer),
                    colorFilter = ColorFilter.tint(
                        ThemeValues.colors.icon
                    ),
                    contentDescription = null
                )
                // The spacer is present only in the non-exclusive branch; the exclusive tag sits
                // alone in the row.
                Spacer(modifier = Modifier.width(ThemeValues.spacings.medium))
                // The test tag exists only on this text, so UI tests can find it only when
                // isExclusive is false.
                Text(
                    modifier = Modifier.testTag("PRODUCT_DETAILS_HEADER_OFFER_TAG"),
                    text = offer.offerText.asString(),
                    color = ThemeValues.colors.text,
                    style = ThemeValues.typography.body,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/*
 * Renders a product item's offer line, chosen by the offer's subtype. A standard offer becomes a
 * small circled icon followed by its text, and an exclusive offer is handed to
 * ItemExclusiveOfferTag. A null offer draws nothing. The caller's modifier reaches only the outer
 * Row of the branch that is drawn, while inner elements start from fresh Modifiers. Each branch
 * carries its own test tag, so tests can tell which variant appeared.
 */
package menu.itemproduct

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.linkify.asString
import app.resources.DrawableIds
import app.theme3.AppTheme
import brirotix.offers.ItemExclusiveOfferTag
import menu.ui.productitem.ItemProductUiModel

@Composable
fun OfferMessage(offer: ItemProductUiModel.OfferInfo?, modifier: Modifier = Modifier) {
    when (offer) {
        is ItemProductUiModel.OfferInfo.Standard -> StandardOffer(offer, modifier)
        is ItemProductUiModel.OfferInfo.Exclusive -> ExclusiveOffer(offer, modifier)
        // A null offer emits no layout at all, so padding or other space in the caller's modifier
        // is not taken either.
        null -> Unit
    }
}

@Composable
private fun ExclusiveOffer(
    exclusiveOffer: ItemProductUiModel.OfferInfo.Exclusive,
    modifier: Modifier = Modifier
) {
    Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .fillMaxWidth()
                .testTag("ITEM_EXCLUSIVE_OFFER")
    ) {
        // The offer's text is passed as it is, whereas the standard branch converts its text with
        // asString() first.
        ItemExclusiveOfferTag(offerTitle = exclusiveOffer.text)
    }
}

@Composable
private fun StandardOffer(
    standardOffer: ItemProductUiModel.OfferInfo.Standard,
    modifier: Modifier = Modifier
) {
    Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier.fillMaxWidth()
    ) {
        // The 20 dp circle is centred against the text, and the icon inside fills it less 1 dp
        // padding on every side, so the icon draws at 18 dp.
        Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(20.dp)
                    .background(AppTheme.colors.offerIconBackground, CircleShape)
        ) {
            Icon(
                    painter = painterResource(id = DrawableIds.ic_pie_benefits_offer),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(1.dp)
                        .fillMaxSize()
            )
        }
        Spacer(Modifier.width(AppTheme.spacings.iconTextGap))
        // weight(1f, fill = false) caps the text at the width left after the icon and gap without
        // stretching it into that space, so a long offer text cannot push the icon out.
        Text(
                text = standardOffer.text.asString(),
                style = AppTheme.typography.offerText,
                color = AppTheme.colors.offerText,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f, fill = false)
                    .testTag("ITEM_STANDARD_OFFER"),
        )
    }
}

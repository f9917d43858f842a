/*
 * Renders one basket item for a group-order invitee as a full-width column: a row holding the
 * quantity and then the name and price, followed by offers and notes. The public content
 * composable owns the surface background and theme padding. The private row helper only lays out
 * the quantity text beside NameAndPrice. The preview function feeds items from CardPreviewProvider
 * into the content inside JetBridgeTheme.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import basketitem.BasketItemOffersAndNotesContent
import basketitem.NameAndPrice
import app.basket2.BasketItemUiState
import app.theme.JetBridgeTheme
import app.loyalty.preview.CardPreviewProvider
import theme.JetTheme

@Composable
fun GroupOrderInviteeBasketItemContent(
    data: BasketItemUiState,
    modifier: Modifier = Modifier,
) {
    // Background comes before padding in the modifier chain, so the surface colour also fills the
    // padded margin.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetTheme.colors.surface)
            .padding(
                horizontal = JetTheme.spacings.containerPadding.value,
                vertical = JetTheme.spacings.regular.value,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NameAndQuantity(item = data)
        // Passes showStepper as false, so the quantity stays as plain text in the row above.
        BasketItemOffersAndNotesContent(data = data, showStepper = false)
    }
}

@Composable
private fun GroupOrderInviteeBasketItemContentPreview(
    @PreviewParameter(CardPreviewProvider::class)
    item: BasketItemUiState,
) {
    JetBridgeTheme {
        GroupOrderInviteeBasketItemContent(data = item, modifier = Modifier)
    }
}

@Composable
private fun NameAndQuantity(
    item: BasketItemUiState,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Its own CenterVertically alignment overrides the Row's Top alignment for this text only,
        // while NameAndPrice stays top-aligned.
        Text(
            text = item.quantity.toString(),
            modifier = Modifier
                .padding(
                    end = JetTheme.spacings.itemGap.value,
                    bottom = JetTheme.spacings.itemGap.value,
                )
                .align(Alignment.CenterVertically),
            color = JetTheme.colors.textSecondary,
            style = JetTheme.typography.quantityStyle,
        )

        NameAndPrice(data = item)
    }
}

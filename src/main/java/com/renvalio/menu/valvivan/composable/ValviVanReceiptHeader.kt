/*
 * Draws a receipt header row, with the restaurant name and an optional order-date line stacked on
 * the left and the restaurant logo loaded asynchronously on the right. Text, colors and spacing
 * come from JetTheme, while the preview wraps the header in JetBridgeTheme and feeds it sample
 * models.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import app.loyalty.preview.ItemVariantPreviewProvider
import app.ordering.uimodel.ParticipantOrderDetailsUiModel
import app.resources3.DrawableResources
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import theme.JetTheme

/**
 * Composable which renders a header for the receipt.
 * Contains restaurant name, restaurant icon url and order date.
 */
@Composable
public fun ValviVanReceiptHeader(
    uiModel: ParticipantOrderDetailsUiModel.BodyUiModel,
    modifier: Modifier = Modifier,
    style: TextStyle = JetTheme.typography.bodyMedium
) {
    // The border and the clip share one shape, so the outline and the clipped image corners match.
    val shape = JetTheme.shapes.medium
    // Top alignment keeps the logo level with the name even when the date line makes the column
    // taller.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                vertical = JetTheme.spacings.medium.size
            ),
        horizontalArrangement = Arrangement.spacedBy(JetTheme.spacings.small.size),
        verticalAlignment = Alignment.Top
    ) {
        // A weight of 1f gives the column all the width left after the logo is measured, so long
        // names wrap instead of pushing the image out of the row.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = uiModel.restaurantName,
                color = JetTheme.colors.textPrimary,
                style = style
            )
            // When orderDate is null the date line is left out; otherwise the date is formatted
            // into the receipt label string resource.
            uiModel.orderDate?.let {
                Text(
                    text = stringResource(
                        StringResources2.group_ordering_receipt_label,
                        it
                    ),
                    color = JetTheme.colors.textSecondary,
                    style = JetTheme.typography.bodySmall
                )
            }
        }
        // Padding comes before size, so the large spacing surrounds a 48dp box, and the border and
        // clip act on that box alone. The same placeholder painter shows while the image loads and
        // when loading fails.
        AsyncImage(
            model = uiModel.restaurantIconUrl,
            contentDescription = null,
            modifier = Modifier
                .padding(JetTheme.spacings.large.size)
                .size(48.dp)
                .border(
                    width = 1.dp,
                    color = JetTheme.colors.border,
                    shape = shape
                )
                .clip(shape)
                .clickable { },
            placeholder = painterResource(
                DrawableResources.iconography_jet_restaurant_logo_placeholder
            ),
            error = painterResource(
                DrawableResources.iconography_jet_restaurant_logo_placeholder
            )
        )
    }
}

/**
 * Renders one preview for each model from ItemVariantPreviewProvider, drawn on a surface-colored
 * background.
 */
@Preview
@Composable
private fun ReceiptHeaderPreview(
    @PreviewParameter(ItemVariantPreviewProvider::class)
    uiModel: ParticipantOrderDetailsUiModel.BodyUiModel
) = JetBridgeTheme {
    ValviVanReceiptHeader(
        uiModel = uiModel,
        modifier = Modifier.background(JetTheme.colors.surface)
    )
}

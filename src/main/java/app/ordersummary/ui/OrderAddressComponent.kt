/*
 * Renders the address section of an order summary: a title, then collection details, delivery
 * details or a loading placeholder, depending on which subtype of AddressUiModel is passed in.
 * OrderAddressContent picks the branch, and the detail composables build their rows through
 * DetailsLine, which caps each text's length with truncate. For collection, a maps Intent is built
 * once and held in remembered state. The map button appears only when that Intent is non-null, and
 * its click handlers hand the Intent to the button type's action.
 */
package app.ordersummary.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.preview.orders2.OrderSummaryPreviewProvider
import app.receipt.AddressUiModel
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.IconSlot
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

/**
 * Lays out the whole section. isCompact only changes the top padding: true uses spacings.vertical,
 * false uses spacings.verticalRelaxed, while the start, end and bottom padding stay fixed.
 */
@Composable
fun OrderAddressContent(
    uiModel: AddressUiModel,
    isCompact: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(JetThemeValues.colors.surface)
            .fillMaxWidth()
            .padding(
                start = JetThemeValues.spacings.horizontal,
                top = if (isCompact) JetThemeValues.spacings.vertical else JetThemeValues.spacings.verticalRelaxed,
                end = JetThemeValues.spacings.horizontal,
                bottom = JetThemeValues.spacings.vertical
            ),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // The title is left out while details are loading, because the loading placeholder draws
        // its own shimmer block where the title would be.
        if (uiModel != AddressUiModel.AddressDetailsLoading) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("order_delivery_title"),
                text = stringResource(uiModel.title),
                style = JetThemeValues.typography.title,
                color = JetThemeValues.colors.onSurface
            )
        }
        // Chooses the body by the model's subtype, so each AddressUiModel case draws exactly one
        // body under the title.
        when (uiModel) {
            is AddressUiModel.CollectionAddressUiModel -> CollectionDetails(uiModel)
            is AddressUiModel.DeliveryAddressUiModel -> DeliveryDetails(uiModel)
            is AddressUiModel.AddressDetailsLoading -> AddressDetailsLoading()
        }
    }
}

/**
 * Shows the restaurant address, optional restaurant notes and, when a maps Intent exists, a map
 * button whose style comes from buttonType.
 */
@Composable
private fun CollectionDetails(collection: AddressUiModel.CollectionAddressUiModel) {
    val context = LocalContext.current
    // remember has no keys, so getMapsIntent runs only on first composition and its result is kept
    // across recompositions, even when a different collection model is passed later.
    val intentState = remember { mutableStateOf(collection.getMapsIntent(context)) }

    Column(
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small),
        horizontalAlignment = Alignment.Start
    ) {
        // Addresses are capped at 64 characters and notes at 200 by DetailsLine.
        DetailsLine(
            PieIconIds.ic_pie_location_location_restaurant,
            collection.address,
            64,
            "order_collection_address_text",
            modifier = Modifier.testTag("order_collection_address"),
        )
        collection.restaurantNotes?.let {
            DetailsLine(
                PieIconIds.ic_pie_bag_basket_bag,
                it,
                200,
                "order_restaurant_notes_text",
                modifier = Modifier.testTag("order_restaurant_notes"),
            )
        }
        // A null Intent hides the button entirely, so no button is shown that could not act.
        if (intentState.value != null) {
            // Both branches share the same icon, width and action path; they differ only in visual
            // variant, test tag and which click helper they call.
            when (collection.buttonType) {
                is AddressUiModel.CollectionAddressUiModel.MapButton.PrimaryMapButton -> {
                    PieButton(
                        label = stringResource(collection.buttonType.label),
                        onClick = { onCollectionClick(intentState, collection, context) },
                        variant = ButtonVariant2.Primary,
                        modifier = Modifier.testTag("order_collection_button"),
                        icon = IconSlot.of(IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_location_geolocation))),
                        width = WidthMode.Fluid,
                    )
                }

                is AddressUiModel.CollectionAddressUiModel.MapButton.SecondaryMapButton -> {
                    PieButton(
                        label = stringResource(collection.buttonType.label),
                        onClick = { onCollectedClick(intentState, collection, context) },
                        variant = ButtonVariant2.Secondary,
                        modifier = Modifier.testTag("order_collected_button"),
                        icon = IconSlot.of(IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_location_geolocation))),
                        width = WidthMode.Fluid,
                    )
                }
            }
        }
    }
}

/**
 * Shows the delivery address, then courier notes and restaurant notes, each only when it is
 * non-null, in that fixed order.
 */
@Composable
private fun DeliveryDetails(delivery: AddressUiModel.DeliveryAddressUiModel) {

    Column(
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        DetailsLine(
            PieIconIds.ic_pie_location_location_pin_user,
            delivery.address,
            64,
            "order_delivery_address_text",
            modifier = Modifier.testTag("order_delivery_address"),
        )
        delivery.courierNotes?.let {
            DetailsLine(
                PieIconIds.ic_pie_documents_document,
                it,
                200,
                "order_courier_notes_text",
                modifier = Modifier.testTag("order_courier_notes"),
            )
        }
        delivery.restaurantNotes?.let {
            DetailsLine(
                PieIconIds.ic_pie_bag_basket_bag,
                it,
                200,
                "order_restaurant_notes_text",
                modifier = Modifier.testTag("order_restaurant_notes"),
            )
        }
    }
}

/**
 * Draws one icon-and-text row. textContentType is used only as the text's test tag, and maxChars
 * sets the truncation limit.
 */
@Composable
private fun DetailsLine(
    iconRes: Int,
    text: String,
    maxChars: Int,
    textContentType: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.small)
    ) {
        // contentDescription is null, so accessibility services read only the text.
        Icon(
            painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = JetThemeValues.colors.onSurface
        )
        // Example: a 70-character address with maxChars 64 keeps its first 61 characters plus
        // "...", which gives 64 characters. A 64-character address is shown unchanged.
        Text(
            modifier = Modifier.testTag(textContentType),
            text = truncate(text, maxChars),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.body
        )
    }
}

/**
 * Placeholder for the loading state: a 36dp by 180dp block standing in for the title and a 24dp by
 * 230dp block for a detail line, both filled with shimmerBrush.
 */
@Composable
private fun AddressDetailsLoading() {
    Column(
        modifier = Modifier
            .background(JetThemeValues.colors.surface)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .height(36.dp)
                .width(180.dp)
                .background(
                    shimmerBrush(),
                    shape = JetThemeValues.shapes.medium,
                )
        )
        Box(
            modifier = Modifier
                .height(24.dp)
                .width(230.dp)
                .background(
                    shimmerBrush(),
                    shape = JetThemeValues.shapes.medium,
                )
        )
    }
}

// Cuts text longer than maxLength and ends it with an ellipsis.
private fun truncate(text: String, maxLength: Int): String =
    if (text.length > maxLength) text.substring(0, maxLength - 3) + "..." else text

/**
 * Click handler for the primary button. It reads the Intent at click time and calls the button
 * type's action only when that Intent is non-null, so a cleared state makes the click do nothing.
 */
private fun onCollectionClick(
    intentState: MutableState<Intent?>,
    collection: AddressUiModel.CollectionAddressUiModel,
    context: Context
) {
    intentState.value?.let {
        collection.buttonType.action(context, it)
    }
}

/**
 * Click handler for the secondary button. Its body matches onCollectionClick, so both buttons run
 * the same buttonType.action with the stored Intent.
 */
private fun onCollectedClick(
    intentState: MutableState<Intent?>,
    collection: AddressUiModel.CollectionAddressUiModel,
    context: Context
) {
    intentState.value?.let {
        collection.buttonType.action(context, it)
    }
}

/**
 * Renders each model supplied by OrderSummaryPreviewProvider inside JetBridgeTheme, with isCompact
 * set to true.
 */
@Composable
private fun OrderAddressPreview(
    @PreviewParameter(OrderSummaryPreviewProvider::class) uiModel: AddressUiModel
) {
    JetBridgeTheme {
        OrderAddressContent(uiModel, true)
    }
}

/*
 * Shows a recommended menu item as a compact card and, on tap, as a modal bottom sheet with full
 * details. RecommendationSearchResultProductCard owns a showBottomSheet state that starts false. A
 * tap on an available card sets it true, which composes ItemBottomSheet. Dismissing the sheet
 * writes false back to the same state object, which removes the sheet from composition. Both the
 * card's add button and the sheet's footer action report the same retailer, item and index through
 * onProductClicked.
 */
package com.privomex.assistant.sdk.ui.recommendations

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder

import app.assistant4.AppDrawables
import app.assistant4.AssistantStrings
import app.chips.CloudinaryImageUrlBuilder
import app.chips.PriceFormatter
import app.ui.AccessibleAction
import app.ui.Spacer

import com.privomex.assistant.sdk.clients.assistant.model.Cuisine
import com.privomex.assistant.sdk.clients.assistant.model.RecommendedItem
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.LocalAssistantConfig
import com.privomex.assistant.sdk.ui.MenuItemImage
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState

import app.theme3.JetTheme
import app.theme3.JetThemeValues

/**
 * Builds the sheet's header image, its full-width add-to-order footer and its scrollable body. The
 * caller composes this only while showBottomSheet is true.
 */
@Composable
fun ItemBottomSheet(
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    retailer: RetailerRecommendation,
    item: RecommendedItem,
    index: Int,
    showBottomSheet: MutableState<Boolean>,
) {
    // Falls back to a pizza cuisine when the retailer lists none
    val cuisine = remember(retailer.cuisines) { retailer.cuisines.firstOrNull() ?: Cuisine("pizza", "") }
    // The lowercased tenant is what gets passed as the URL builder's tenant argument; it is not
    // used to format any price here.
    val currencyCode = LocalAssistantConfig.current.tenant().lowercase()
    val placeholder = AppDrawables.ic_internal_assistant_restaurant_logo_placeholder
    // Requests a 640x480 rendition of the item's template URL. The same placeholder drawable is
    // shown while the image loads and again if the request fails, and crossfade blends the loaded
    // image in.
    val imagePainter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(LocalContext.current)
            .data(
                CloudinaryImageUrlBuilder.buildImageUrl(
                    templateUrl = item.imageUrl,
                    width = 640,
                    height = 480,
                    retailerId = retailer.id,
                    tenant = currencyCode,
                    cuisine = cuisine.name
                )
            )
            .placeholder(placeholder)
            .error(placeholder)
            .crossfade(true)
            .build()
    )

    // Remembered against the state object, so the sheet state receives the same lambda across
    // recompositions. It clears the flag that makes the card compose this sheet.
    val onDismiss = remember(showBottomSheet) { { showBottomSheet.value = false } }
    val pieBottomSheetState = rememberPieBottomSheetState(onDismiss = onDismiss)

    JetTheme {
        // The string is resolved inside JetTheme and serves as the footer button's accessible
        // label.
        val title = stringResource(id = AssistantStrings.assistant_chat_basket_add_to_order)
        val header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.NoTitle,
            contents = BottomSheetHeader.SheetContents.ImageContents(imagePainter)
        )
        // The footer action forwards to onProductClicked with the original retailer, item and
        // index. Closing the sheet is left to onDismiss.
        val footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = title,
                onClick = { onProductClicked(retailer, item, index) },
            ),
            variant = BottomSheetFooter.FooterVariant.FullWidth
        )
        PieBottomSheetModal(
            header = header,
            footer = footer,
            state = pieBottomSheetState
        ) {
            // The block form of item comes from the modal's content scope. The argument inside it
            // is this function's RecommendedItem parameter.
            item {
                ItemBottomSheetContent(item)
            }
        }
    }
}

/**
 * Lays out a horizontally centred column: the name, the price row, then optional dietary tags,
 * description and energy. Each optional section is composed only when its data is present.
 */
@Composable
fun ItemBottomSheetContent(item: RecommendedItem) {
    val spacings = JetThemeValues.spacings
    val fonts = JetThemeValues.typography
    // Holds the tenant function itself, which is invoked on each formatPrice call below.
    val currencyCode = LocalAssistantConfig.current.tenant
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = item.name,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacings.small)
                .testTag("bottomSheetProductName"),
            textAlign = TextAlign.Center,
            style = fonts.heading
        )
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = spacings.small)
                .align(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Shows the discounted price when it differs from the regular one
            val value = item.discountedPrice
            // Resolves to the discounted value when it is set, and to item.price otherwise. For
            // example, price 10.99 with discount 8.99 shows 8.99. A discount equal to the price,
            // or a null discount, shows 10.99.
            val discountedPrice = if (value != null) {
                if (value == item.price) item.price else value
            } else {
                item.price
            }
            Text(
                text = PriceFormatter.formatPrice(discountedPrice, currencyCode()),
                modifier = Modifier.testTag("bottomSheetDiscountedPrice"),
                textAlign = TextAlign.Center,
                style = fonts.subheading

            )
            // The struck-through original price appears only when a discount exists and differs
            // from the price. This keeps the row from showing the same figure twice.
            if (item.discountedPrice != null && item.price != item.discountedPrice) {
                Spacer(spacings.small)
                Text(
                    text = PriceFormatter.formatPrice(item.price, currencyCode()),
                    modifier = Modifier.testTag("bottomSheetOriginalPrice"),
                    textAlign = TextAlign.Center,
                    style = fonts.body.copy(textDecoration = TextDecoration.LineThrough)
                )
            }
        }
        val dietaryTags = item.dietaryTags
        // A null or empty tag list skips the whole FlowRow, so no top padding is added either.
        if (!dietaryTags.isNullOrEmpty()) {
            FlowRow(
                modifier = Modifier
                    .padding(top = spacings.small)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(
                    spacings.small,
                    Alignment.CenterHorizontally
                ),
                verticalArrangement = Arrangement.spacedBy(
                    spacings.small
                ),
            ) {
                // Blank tags are skipped one by one. Each test tag embeds the tag text, so two
                // identical tags get the same test tag.
                dietaryTags.forEach { tag ->
                    if (tag.isNotBlank()) {
                        DietaryTag(
                            label = tag,
                            modifier = Modifier.testTag("bottomSheetDietaryTag$tag")
                        )
                    }
                }
            }
        }
        val description = item.description
        // Only null hides the description; an empty string still composes the Text with its medium
        // top padding.
        if (description != null) {
            Text(
                text = description,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = spacings.medium)
                    .align(Alignment.CenterHorizontally)
                    .testTag("bottomSheetDescription"),
                textAlign = TextAlign.Center,
                style = fonts.body
            )
        }
        val energy = item.energy
        // Both null and empty hide the energy line. isNullOrEmpty lets energy be treated as
        // non-null inside the block.
        if (energy.isNullOrEmpty().not()) {
            Text(
                text = energy,
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = spacings.medium)
                    .align(Alignment.CenterHorizontally)
                    .testTag("bottomSheetEnergy"),
                textAlign = TextAlign.Center,
                style = fonts.bodySmall
            )
            // The calorie disclaimer is tied to the energy line and has no top padding, so it sits
            // directly under it.
            Text(
                text = stringResource(AssistantStrings.assistant_menu_item_calorie_disclaimer),
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.CenterHorizontally),
                textAlign = TextAlign.Center,
                style = fonts.caption
            )
        }
    }
}

/**
 * Renders the sheet body with a default-constructed RecommendedItem inside the theme.
 */
@Composable
private fun ItemBottomSheetContentPreview() {
    JetTheme {
        ItemBottomSheetContent(
            item = RecommendedItem()
        )
    }
}

/**
 * A fixed 220x92 dp card with the name and regular price on the left and the image on the right.
 * The add button appears only for available items. openSheetOnClick lets callers keep the card
 * from opening the detail sheet.
 */
@Composable
fun RecommendationSearchResultProductCard(
    onProductClicked: (RetailerRecommendation, RecommendedItem, Int) -> Unit,
    retailer: RetailerRecommendation,
    item: RecommendedItem,
    index: Int,
    openSheetOnClick: Boolean = true
) {
    // Owned here and handed to ItemBottomSheet, which sets it back to false on dismiss.
    val showBottomSheet = remember { mutableStateOf(false) }
    val colors = JetThemeValues.colors
    // Unavailable items draw their name and price in the disabled content colour.
    val paletteColor = if (item.isAvailable) colors.contentDefault else colors.contentDisabled
    // Keyed on item and openSheetOnClick so the lambda picks up new values. showBottomSheet is
    // remembered, so it needs no key.
    ElevatedCard(
        onClick = remember(item, openSheetOnClick) {
            {
                // Taps are still accepted by the card, but they do nothing when the item is
                // unavailable or opening is turned off.
                if (item.isAvailable && openSheetOnClick) {
                    showBottomSheet.value = true
                }
            }
        },
        modifier = Modifier
            .width(220.dp)
            .height(92.dp)
            .testTag("productCard"),
        colors = CardDefaults.elevatedCardColors(
            containerColor = colors.containerDefault
        ),
    ) {
        // The image box takes 76 dp plus 16 dp of padding, 92 dp in all. weight(1f) gives the text
        // column the remaining 128 dp of the 220 dp card, and after its own 8 dp padding on each
        // side that leaves 112 dp for the text.
        Row(verticalAlignment = Alignment.Top) {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(8.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Long names wrap to at most two lines and then end in an ellipsis.
                Text(
                    text = item.name,
                    color = paletteColor,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("productName"),
                    style = JetThemeValues.typography.bodyLarge,
                )
                // The card always shows the regular price, even when a discount exists. Only the
                // sheet shows the discount.
                Text(
                    text = PriceFormatter.formatPrice(
                        item.price,
                        LocalAssistantConfig.current.tenant.invoke()
                    ),
                    color = paletteColor,
                    modifier = Modifier.testTag("productPrice"),
                    style = JetThemeValues.typography.bodySmall,
                )
            }
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .height(80.dp)
                    .width(76.dp),
                contentAlignment = Alignment.TopEnd
            ) {
                // A null image URL is replaced with an empty string before it reaches
                // MenuItemImage.
                MenuItemImage(
                    item.imageUrl ?: "",
                    item.name,
                    Modifier.fillMaxHeight()
                )
                // The add button calls onProductClicked directly without opening the sheet. Its
                // offset of 8 dp right and 8 dp up cancels the box padding so it sits on the
                // corner. zIndex 2 draws it above the image.
                if (item.isAvailable) {
                    IconButton(
                        onClick = { onProductClicked(retailer, item, index) },
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(
                                x = 8.dp,
                                y = (-8).dp
                            )
                            .zIndex(2f)
                            .testTag("addProductButton"),
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Add,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp)
                        )
                    }
                }
            }
        }
    }
    // The sheet is composed as a sibling after the card, and only while the flag is true.
    if (showBottomSheet.value) {
        ItemBottomSheet(
            onProductClicked = onProductClicked,
            retailer = retailer,
            item = item,
            index = index,
            showBottomSheet = showBottomSheet
        )
    }
}

/**
 * Renders one card with default-constructed retailer and item, index 0, and a no-op click handler.
 */
@Preview
@Composable
fun RecommendationSearchResultProductCardPreview() {
    JetTheme {
        RecommendationSearchResultProductCard(
            onProductClicked = { _, _, _ -> },
            retailer = RetailerRecommendation(),
            item = RecommendedItem(),
            index = 0
        )
    }
}

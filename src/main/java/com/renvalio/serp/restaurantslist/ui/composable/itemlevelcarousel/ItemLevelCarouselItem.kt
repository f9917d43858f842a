/*
 * Renders one fixed-width carousel card for an offer item: an image loaded through Coil, the item
 * name, and a pricing row. The image URL is held in remembered state and starts empty. An effect
 * keyed on the item's image URL asks imageUrlProvider for a URL sized to the image box and writes
 * it into that state, which recomposes the card with a new Coil request. The painter's load state
 * drives a skeleton overlay while the image loads. Prices arrive in minor units and pass through
 * formatAmount before reaching the caller's formatMoney, and clicks run the suspending onClick on
 * a composition-bound coroutine scope.
 */
package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.SkeletonColor
import com.privomex.pie2.components.skeleton
import com.renvalio.imageprovider.DishImageRequest
import app.display.DisplayItemLevelCarouselItemDetails
import app.image.DimensionFixed
import app.resources3.DrawableResources
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import fp.orNull
import kotlinx.coroutines.launch

/**
 * Shows a single offer item with image, item name and price.
 * @param item offer item.
 * @param partnerId id passed on to [onClick].
 * @param formatMoney formats an amount in major units; the flag enables truncation.
 * @param modifier modifier applied to the card.
 * @param onClick called when the card is clicked.
 * @param imageUrlProvider resolves the image URL for the given request.
 */
@Composable
public fun ItemLevelCarouselItem(
    item: DisplayItemLevelCarouselItemDetails,
    partnerId: String,
    formatMoney: (Double, Boolean) -> String,
    modifier: Modifier = Modifier,
    onClick: suspend (partnerId: String, item: DisplayItemLevelCarouselItemDetails) -> Unit = { _, _ -> },
    imageUrlProvider: suspend (request: DishImageRequest) -> String = { it.urlTemplate },
) {
    // The scope is needed because clickable takes a plain lambda while onClick suspends;
    // coroutines launched here are cancelled when the card leaves the composition.
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Remembered so the resolved URL survives recomposition; writing it triggers recomposition,
    // which rebuilds the request below.
    val imageUrl = remember { mutableStateOf("") }
    // The same drawable serves as placeholder and error image; if getDrawable returns null, the
    // safe call yields null for both.
    val placeHolderRequest =
        ContextCompat.getDrawable(LocalContext.current, DrawableResources.iconography_jet_restaurant_logo_placeholder)?.asImage()
    // Rebuilt on every recomposition from the current imageUrl. Size.ORIGINAL loads the image at
    // its source size instead of the view's measured size.
    val request = ImageRequest.Builder(LocalContext.current)
        .data(imageUrl.value)
        .placeholder(placeHolderRequest)
        .error(placeHolderRequest)
        .crossfade(true)
        .size(Size.ORIGINAL)
        .build()

    // FillHeight is the scale passed to the painter, while the Image below draws with Crop.
    val painter =
        rememberAsyncImagePainter(request, contentScale = ContentScale.FillHeight)
    // Collected as lifecycle-aware state so the skeleton's visibility recomposes as the load moves
    // through its states.
    val state = painter.state.collectAsStateWithLifecycle()

    // Keyed on item.imageUrl, so the URL is re-resolved and any in-flight resolution cancelled
    // only when the template changes. The 128x96 dp box is converted to pixels; at density 2.0 the
    // request asks for 256x192 px.
    LaunchedEffect(item.imageUrl) {
        val imageRequest = DishImageRequest(
            size = DimensionFixed(
                width = with(density) { 128.dp.roundToPx() },
                height = with(density) { 96.dp.roundToPx() },
            ),
            urlTemplate = item.imageUrl,
            roundedCorners = false,
        )
        // The provider may suspend; until it returns, imageUrl keeps its previous value.
        imageUrl.value = imageUrlProvider(imageRequest)
    }

    // Card width is fixed at 128 dp to match the image box and the size requested from
    // imageUrlProvider.
    Column(
        modifier = modifier
            .width(128.dp)
            .clip(RoundedCornerShape(JetThemeValues.spacings.large))
            .background(JetThemeValues.colors.cardBackground)
            .clickable {
                // Launched rather than called directly because onClick is a suspend function.
                scope.launch {
                    onClick(partnerId, item)
                }
            }
            .testTag("ITEM_CAROUSEL_CARD_TEST_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Image
        Box(
            modifier = Modifier
                .width(128.dp)
                .height(96.dp)
                .border(
                    width = 1.dp,
                    color = JetThemeValues.colors.border,
                    shape = JetThemeValues.shapes.card,
                )
                .clip(RoundedCornerShape(JetThemeValues.spacings.small)),
            contentAlignment = Alignment.TopStart,
        ) {
            // The skeleton shows only while the painter state is Loading, and is hidden once the
            // image has loaded or failed.
            Image(
                painter = painter,
                contentDescription = item.itemName,
                modifier = Modifier
                    .wrapContentSize()
                    .align(Alignment.Center)
                    .height(96.dp)
                    .skeleton(
                        variant = BadgeShape.Box(JetThemeValues.shapes.image),
                        visible = state.value is AsyncImagePainter.State.Loading,
                        color = SkeletonColor.Strong,
                    ),
                contentScale = ContentScale.Crop,
            )

            // The offer badge is drawn only when offerDetails holds a value and is overlaid at the
            // image's bottom-start corner.
            item.offerDetails.orNull()?.let { offer ->
                ItemLevelCarouselOffer(
                    offer.title,
                    modifier = Modifier.align(Alignment.BottomStart)
                        .padding(JetThemeValues.spacings.medium),
                )
            }
        }

        // Each of the three spacers uses the large spacing, keeping image, name and price evenly
        // separated.
        Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))

        // offer item name
        Text(
            text = item.itemName,
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.medium),
            color = JetThemeValues.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = JetThemeValues.typography.caption,
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))

        // offer item pricing details
        PricingRow(
            item.priceDetails,
            formatMoney,
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.medium),
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
    }
}

@Composable
private fun ItemLevelCarouselItemCombinedPreview() {
    JetBridgeTheme(true) {
        ItemLevelCarouselItemPreview(ItemPreviewProvider().values.first())
    }
}

@Preview
@Composable
private fun ItemLevelCarouselItemPreview(
    @PreviewParameter(ItemPreviewProvider::class) item: DisplayItemLevelCarouselItemDetails,
) {
    JetBridgeTheme(true) {
        // This formatter prefixes a pound sign to the major-unit amount and ignores the truncation
        // flag, so a price of 1250 minor units shows as £12.5.
        ItemLevelCarouselItem(item, partnerId = "", formatMoney = { amount, _ -> "£$amount" })
    }
}

@Composable
private fun PricingRow(
    details: DisplayItemLevelCarouselItemDetails.PriceDetails,
    formatMoney: (Double, Boolean) -> String,
    modifier: Modifier = Modifier,
) {
    // FlowRow lets the original price wrap onto a new line when both prices don't fit the 128 dp
    // card. weight(1f, false) lets each text shrink without forcing it to fill the row.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalArrangement = Arrangement.Center,
    ) {
        // price after discount
        Text(
            text = formatAmount(formatMoney, details.price, false),
            modifier = Modifier.weight(1f, false),
            color = JetThemeValues.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = JetThemeValues.typography.body,
        )

        // item price before any discounts
        details.priceBeforeDiscount.orNull()?.let { priceBeforeDiscount ->
            Spacer(modifier = Modifier.width(JetThemeValues.spacings.large))
            // Shown only when priceBeforeDiscount has a value, in the disabled colour with a
            // strike-through. Truncation stays off, so 1299 becomes 12.99 before formatting, the
            // same as the current price.
            Text(
                text = formatAmount(formatMoney, priceBeforeDiscount, false),
                modifier = Modifier.weight(1f, false),
                color = JetThemeValues.colors.textDisabled,
                textDecoration = TextDecoration.LineThrough,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = JetThemeValues.typography.caption,
            )
        }
    }
}

// Converts an amount in minor units (e.g. pence) to major units before formatting.
public fun formatAmount(
    formatMoney: (Double, Boolean) -> String,
    value: Int,
    withTruncation: Boolean,
): String = formatMoney(value / 100.0, withTruncation)

/*
 * Renders a restaurant's item-level carousel: a clickable header with the partner logo, title,
 * ETA, offer and an optional sponsored label, above a horizontally scrolling row of item cards.
 * ItemLevelCarousel is the entry point. It passes the header and ETA settings to CarouselHeader,
 * which composes PartnerLogo, DeliveryTime and the offer. It also hands each item, with the
 * partner id and the callbacks, to ItemLevelCarouselItem. The click callbacks and the image-URI
 * resolver are suspend functions, so clicks launch them in a coroutine scope that the carousel
 * remembers. Two preview functions feed it sample data from previewCarouselData and
 * CarouselPreviewProvider.
 */
package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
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
import com.privomex.pie2.components.ButtonStyle
import com.privomex.pie2.components.skeleton
import com.renvalio.imageprovider.DishImageRequest
import app.display.DisplayItemLevelCarouselData
import app.display.DisplayItemLevelCarouselItemDetails
import app.linkify.TextResolver
import app.linkify.UiText
import app.resources3.DrawableResources
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import fp.fold
import fp.fromNullable
import fp.orNull
import kotlinx.coroutines.launch
import com.renvalio.app.R.string as StringIds
import restaurantlist.ui.RestaurantEta

/**
 * Lays out the logo and a text column side by side, capped at 600dp wide, with the sponsored label
 * drawn over the same Box at its bottom-end corner.
 */
@Composable
private fun CarouselHeader(
    header: DisplayItemLevelCarouselData.HeaderData,
    etaRangeData: DisplayItemLevelCarouselData.EtaRangeData,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .widthIn(max = 600.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = JetThemeValues.spacings.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            PartnerLogo(header)

            Spacer(modifier = Modifier.width(JetThemeValues.spacings.medium))

            // Weight with fill = false lets the text column take at most the width left after the
            // logo and spacer without forcing it wider, so long titles or offers wrap instead of
            // overflowing the row.
            Column(
                modifier = Modifier.weight(1f, fill = false),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is optional, and nothing is drawn when it is absent, so the ETA line
                // moves up to the top of the column.
                header.title.orNull()?.let {
                    Text(
                        text = it,
                        style = JetThemeValues.typography.body,
                        color = JetThemeValues.colors.textPrimary
                    )
                }

                DeliveryTime(
                    header = header,
                    etaRangeData = etaRangeData,
                )

                // The offer is resolved from UiText to a String and then wrapped back into an
                // optional, so a missing offerText reaches ItemLevelCarouselOffer as an empty
                // value rather than null.
                ItemLevelCarouselOffer(
                    offer = header.offerText.orNull()?.let { TextResolver.asString(it) }.fromNullable(),
                    modifier = Modifier.padding(top = JetThemeValues.spacings.small)
                )
            }
        }

        // The label is aligned inside the Box, not the Row, so it overlaps the header's
        // bottom-right area instead of taking its own line. The Box's height comes from the Row.
        if (header.isSponsored) {
            Text(
                text = TextResolver.asString(UiText.fromResource(StringIds.restaurant_card_sponsored)),
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(
                        end = JetThemeValues.spacings.xSmall,
                        bottom = JetThemeValues.spacings.small
                    ),
                color = JetThemeValues.colors.textSecondary,
                style = JetThemeValues.typography.caption
            )
        }
    }
}

/**
 * Emits nothing when the header has no restaurant. Otherwise it forwards one ETA set to
 * RestaurantEta, with each missing part (approximate, lower, upper) passed as null.
 */
@Composable
private fun DeliveryTime(
    header: DisplayItemLevelCarouselData.HeaderData,
    etaRangeData: DisplayItemLevelCarouselData.EtaRangeData,
    modifier: Modifier = Modifier,
) {
    header.restaurant.orNull()?.let {
        // The delivery toggle picks the figures. When isDeliveryToggleSelected is true,
        // deliveryEtaMinutes is shown, and when it is false, collectionEtaMinutes is shown.
        val eta = if (etaRangeData.isDeliveryToggleSelected) it.deliveryEtaMinutes else it.collectionEtaMinutes
        RestaurantEta(
            isDimmed = false,
            etaApproximate = eta.approximate.orNull()?.value,
            etaLowerRange = eta.rangeLower.orNull()?.value,
            etaUpperRange = eta.rangeUpper.orNull()?.value,
            showEta = true,
            hideClockIcon = etaRangeData.shouldHideEtaIcon,
            hideTrailingSpacer = etaRangeData.shouldRemovePaddingAroundDot,
            isHighlighted = false,
            modifier = modifier,
        )
    }
}

/**
 * Composable that displays an item-level carousel with a header and horizontal list of items.
 *
 * @param carouselData The carousel data containing header information and items to display.
 * @param etaRangeData ETA-related configuration data for delivery time display.
 * @param formatMoney A function to format monetary values as strings based on the provided double.
 * @param modifier Modifier to be applied to the root composable.
 * @param onHeaderClick Callback invoked when the carousel header is clicked.
 * @param onItemClick Callback invoked when a carousel item is clicked.
 *  @param getProductImageUri A lambda that resolves a template-based Image request into a direct image URI for product images.
 */
@Composable
fun ItemLevelCarousel(
    carouselData: DisplayItemLevelCarouselData,
    etaRangeData: DisplayItemLevelCarouselData.EtaRangeData,
    formatMoney: (Double, Boolean) -> String,
    modifier: Modifier = Modifier,
    onHeaderClick: suspend (DisplayItemLevelCarouselData.HeaderData) -> Unit = {},
    onItemClick: suspend (mallId: String, details: DisplayItemLevelCarouselItemDetails) -> Unit = { _, _ -> },
    getProductImageUri: suspend (DishImageRequest) -> String? = { it.urlTemplate },
) {
    // The scope is tied to this composition, so a click handler still suspended when the carousel
    // leaves the screen is cancelled with it.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier
            .fillMaxWidth()
            .background(color = JetThemeValues.colors.surface)
            .testTag("ITEM_LEVEL_CAROUSEL_TEST_TAG"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val header = carouselData.header
        // The header gets the same large horizontal padding as the LazyRow's contentPadding, so
        // the logo lines up with the first item card.
        CarouselHeader(
            header = header,
            etaRangeData = etaRangeData,
            modifier = Modifier
                .padding(horizontal = JetThemeValues.spacings.large)
                .clickable {
                    // The header click callback is a suspend function, so the click launches it
                    // rather than calling it directly. Each click starts a new coroutine, even if
                    // an earlier one is still running.
                    coroutineScope.launch {
                        onHeaderClick(carouselData.header)
                    }
                }
        )

        Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
        // Content padding, not outer padding, is used here, so the items can scroll to the screen
        // edges while the first and last cards rest inset by the large spacing.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = JetThemeValues.spacings.large),
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.large),
        ) {
            items(
                items = carouselData.items,
                key = { item ->
                    with(item) {
                        // LazyRow keys must be unique among the items, or Compose throws. The key
                        // joins itemId with the offer's id, so the same item listed under two
                        // offers gets two keys. With no offer nothing is added, so item "752"
                        // is keyed "752".
                        itemId + offerDetails.orNull()?.id.orEmpty()
                    }
                },
            ) { item ->
                ItemLevelCarouselItem(
                    item = item,
                    partnerId = carouselData.header.partnerId,
                    formatMoney = formatMoney,
                    onClick = onItemClick,
                    imageUrlProvider = { getProductImageUri(it).orEmpty() }
                )
            }
        }
    }
}

/**
 * Stacks one carousel per value the provider yields, each built from the same previewCarouselData
 * and sample config. formatMoney ignores its flag and prints the raw number, so 12.5 shows as
 * "12.5".
 */
@Composable
private fun ItemLevelCarouselAllCasesCombinedPreview() {
    JetBridgeTheme(true) {
        for (queryParams in CarouselPreviewProvider().values) {
            ItemLevelCarousel(
                carouselData = previewCarouselData(),
                etaRangeData = CarouselPreviewProvider.sampleConfig,
                formatMoney = { i: Double, b: Boolean -> i.toString() },
            )
        }
    }
}

/**
 * The tooling renders this once for each value of CarouselPreviewProvider, passing it as
 * queryParams.
 */
@Preview
@Composable
private fun ItemLevelCarouselPreview(
    @PreviewParameter(CarouselPreviewProvider::class) queryParams: CarouselPreviewProvider.CarouselPreviewParams,
) {
    JetBridgeTheme(true) {
        ItemLevelCarousel(
            carouselData = previewCarouselData(),
            etaRangeData = CarouselPreviewProvider.sampleConfig,
            formatMoney = { i: Double, b: Boolean -> i.toString() },
        )
    }
}

/**
 * Shows the partner's logo as a 64dp rounded image, with a skeleton overlay while the image is
 * loading.
 */
@Composable
private fun PartnerLogo(
    header: DisplayItemLevelCarouselData.HeaderData,
    modifier: Modifier = Modifier,
) {
    // getDrawable may return null, and then placeholderImage is null and the request has no
    // placeholder or error image.
    val placeholderImage = ContextCompat.getDrawable(
        LocalContext.current,
        DrawableResources.iconography_jet_restaurant_logo_placeholder
    )?.asImage()

    // The same placeholder serves as the error image, so a failed load or an unusable
    // partnerLogoUrl still shows the generic restaurant logo. Size.ORIGINAL asks Coil to decode at
    // the source's own size rather than the 64dp slot.
    val logoRequest = ImageRequest.Builder(LocalContext.current)
        .data(header.partnerLogoUrl)
        .placeholder(placeholderImage)
        .error(placeholderImage)
        .crossfade(true)
        .size(Size.ORIGINAL)
        .build()

    val restaurantPainter = rememberAsyncImagePainter(
        model = logoRequest,
        contentScale = ContentScale.FillHeight,
    )

    // Reading the painter's state flow through a delegate triggers recomposition on each state
    // change. That is what turns the skeleton on during Loading and off once the image succeeds or
    // fails.
    val state by restaurantPainter.state.collectAsStateWithLifecycle()

    // The top padding sits inside the 64dp size, so the drawn logo area is shorter than it is
    // wide. ContentScale.Fit keeps the whole logo visible inside that area.
    Image(
        painter = restaurantPainter,
        contentDescription = header.title.orNull(),
        modifier = modifier
            .size(64.dp)
            .padding(top = JetThemeValues.spacings.small)
            .clip(RoundedCornerShape(JetThemeValues.spacings.medium))
            .skeleton(
                variant = BadgeShape.Box(JetThemeValues.shapes.medium),
                visible = state is AsyncImagePainter.State.Loading,
                color = SkeletonColor.Strong,
            ),
        contentScale = ContentScale.Fit,
    )
}

/**
 * The previews' carousel: a sample restaurant's header with an offer and the provider's items.
 */
private fun previewCarouselData() = DisplayItemLevelCarouselData(
    header = CarouselDataFactory.createCarouselPartner(
        partnerId = "752",
        title = "Sample Trattoria",
        offerText = "\$15 off orders over \$40 from March 23 to March 30",
        isSponsored = false,
    ),
    items = CarouselPreviewProvider.sampleItems,
)

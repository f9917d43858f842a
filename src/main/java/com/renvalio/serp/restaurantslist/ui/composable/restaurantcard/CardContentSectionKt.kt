/*
 * Lays out the text part of a restaurant card. It shows the name, then a first line with the new
 * label, rating and either cuisines or reachability, then a row of ETA, distance, address and
 * service details. Tag chips follow, and in list mode only, the products a text search found.
 * CardContentSection is the entry point: it picks the carousel or list arrangement from
 * RestaurantCardLayout and hands its flags to the private helpers by position. The dots, cuisines,
 * tag chips and rating read LocalShowSkeleton and draw a skeleton placeholder while it is true, so
 * the same tree also renders the loading state.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import loading.LocalShowSkeleton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import com.renvalio.imageprovider.DishImageRequest
import app.placement.TagDetails
import app.display2.DisplayRestaurant2
import androidx.compose.foundation.layout.FlowRow
import ratings.JetRestaurantCardRating
import restaurantlist.ui.RestaurantAddress
import restaurantlist.ui.RestaurantDistance
import restaurantlist.ui.RestaurantEta
import restaurantlist.ui.RestaurantName
import restaurantlist.ui.hasAnyEta
import app.theme3.AppTheme
import fp.orNull

/**
 * Builds the body as a column: a padded block of text rows, then the products row below it with
 * its own padding. showTags only decides whether the first line sits in a plain Row, which keeps
 * the carousel branch, or in a wrapping FlowRow, which always takes the list branch. The suspend
 * callbacks, showRating, showPartnerCuisine and isPromoted are only forwarded to ProductsInfo.
 */
@Composable
fun CardContentSection(
    restaurantCardMode: RestaurantCardLayout,
    restaurant: DisplayRestaurant2,
    isNewLayout: Boolean,
    showRating: Boolean,
    showPartnerCuisine: Boolean,
    showDeliveryDetails: Boolean,
    isOpen: Boolean,
    isSponsored: Boolean,
    showTags: Boolean,
    isPromoted: Boolean,
    formatDistance: (Double) -> String,
    formatMoney: (Double, Boolean) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    onProductSelection: suspend (String, Int) -> Unit,
    onSeeAllProductsSelection: suspend () -> Unit,
    trackProductImpression: suspend (String, Int) -> Unit,
) {
    val isCarousel = restaurantCardMode == RestaurantCardLayout.CAROUSEL
    Column {
        Row {
            Column(
                modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The enclosing column has zero top padding, so this theme spacing alone sets the
                // gap above the name.
                Row(
                    modifier = Modifier.padding(top = AppTheme.spacings.cardTop),
                    verticalAlignment = Alignment.Top
                ) {
                    RestaurantName(
                        restaurant.name.value,
                        showDeliveryDetails,
                        true,
                        modifier = Modifier
                    )
                }
                Spacer(Modifier.height(4.dp))
                if (showTags) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        PartnerCardInformationFirstLine(
                            restaurant,
                            isOpen,
                            isSponsored,
                            isCarousel,
                            isNewLayout,
                            formatDistance
                        )
                    }
                } else {
                    // Wrapping lets the rating, dot and cuisines flow onto a second line on narrow
                    // cards. Passing false here means this path never draws reachability in the
                    // first line, even for carousel cards.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        itemVerticalAlignment = Alignment.CenterVertically
                    ) {
                        PartnerCardInformationFirstLine(
                            restaurant,
                            isOpen,
                            isSponsored,
                            false,
                            isNewLayout,
                            formatDistance
                        )
                    }
                }
                Spacer(Modifier.height(4.dp))
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    itemVerticalAlignment = Alignment.CenterVertically
                ) {
                    // Carousel cards draw no reachability in this row and always pass true as the
                    // first argument. Their reachability only appears in the first line, and only
                    // when showTags is set.
                    if (isCarousel) {
                        RestaurantServiceTypeDetails(
                            true,
                            restaurant,
                            isNewLayout,
                            isSponsored || isOpen,
                            isSponsored,
                            formatMoney
                        )
                    } else {
                        // Uses the same ETA that RestaurantEta receives inside
                        // RestaurantReachability, and the delivery fees.
                        val deliveryInfoShown = hasAnyEta(
                            restaurant.deliveryEtaMinutes.rangeLower.orNull()?.value,
                            restaurant.deliveryEtaMinutes.rangeUpper.orNull()?.value,
                            restaurant.deliveryEtaMinutes.approximate.orNull()?.value
                        ) || restaurant.hasDeliveryFees
                        // True when no reachability detail precedes the service type details
                        val hasNoReachabilityInfo = if (isNewLayout) {
                            // Example: in the new layout, with no ETA bound, no approximate ETA,
                            // no delivery fees and an empty address, this is true even if a drive
                            // distance exists, because distance is not checked here.
                            !deliveryInfoShown && restaurant.address.formattedAddress.value.isEmpty()
                        } else {
                            // The older layout checks drive distance instead of ETA and fees. A
                            // restaurant with an ETA but no distance and no address therefore
                            // still counts as having no reachability info.
                            restaurant.distance == null && restaurant.address.formattedAddress.value.isEmpty()
                        }
                        RestaurantReachability(
                            restaurant,
                            isNewLayout,
                            isOpen,
                            formatDistance
                        )
                        RestaurantServiceTypeDetails(
                            hasNoReachabilityInfo,
                            restaurant,
                            isNewLayout,
                            isSponsored || isOpen,
                            isSponsored,
                            formatMoney
                        )
                    }
                }
                // Draws nothing unless the layout is LIST and at least one tag has a name.
                RestaurantContentTags(restaurant.tags, restaurantCardMode)
            }
        }
        // The dishes a text search found in the restaurant. Carousel cards never show products.
        if (restaurant.textSearchProducts.isNotEmpty() && restaurantCardMode == RestaurantCardLayout.LIST) {
            // Uses the same 12dp side and bottom padding as the text block, so the products line
            // up with the card text.
            ProductsInfo(
                restaurant.textSearchProducts,
                showRating,
                showPartnerCuisine,
                isPromoted,
                formatMoney,
                getProductImageUri,
                onProductSelection,
                onSeeAllProductsSelection,
                modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 12.dp),
                trackProductImpression
            )
        }
    }
}

/**
 * The dot is purely visual: clearAndSetSemantics removes it from the accessibility tree, so screen
 * readers skip it. With showRating true, trimming leaves a bare bullet. Otherwise the surrounding
 * spaces stay in the text on top of the padding.
 */
@Composable
fun DotSeparator(showRating: Boolean, showDeliveryDetails: Boolean) {
    Text(
        modifier = Modifier
            .padding(horizontal = when {
                // The branches are checked in order, so showRating false gives tight spacing
                // whatever showDeliveryDetails is. Example: showRating true with
                // showDeliveryDetails true gives narrow, and with both true flags false except
                // showRating it gives regular.
                showRating.not() -> AppTheme.spacings.tight
                showDeliveryDetails -> AppTheme.spacings.narrow
                else -> AppTheme.spacings.regular
            })
            .let { if (LocalShowSkeleton.current) it.skeleton(BadgeShape.Text, true) else it }
            .clearAndSetSemantics { },
        text = if (showRating) " \u2022 ".trim() else " \u2022 ",
        color = AppTheme.colors.separator,
        style = AppTheme.typography.caption,
    )
}

/**
 * Draws the new label and rating first, then either a dot plus reachability (carousel) or the
 * cuisines (list).
 */
@Composable
private fun PartnerCardInformationFirstLine(
    restaurant: DisplayRestaurant2,
    showRating: Boolean,
    showDeliveryDetails: Boolean,
    isCarousel: Boolean,
    isOpen: Boolean,
    formatDistance: (Double) -> String
) {
    RestaurantNewLabel(restaurant.isNew)
    RestaurantRating(restaurant.rating.count.orNull(), showRating, restaurant.rating.starRating)
    val restaurantIsNotNew = restaurant.isNew.not()
    // Example: a new restaurant rated 0 gets false, so a dot follows the "New" label. A restaurant
    // that is not new and rated 4.2 also gets false. One that is not new and rated 0 gets true,
    // and nothing precedes the next item, so no dot is drawn.
    val hasNoRating = (restaurantIsNotNew) && restaurant.rating.starRating <= 0.0

    if (isCarousel) {
        // The dot appears only when the new label or the rating was drawn before it.
        if (hasNoRating.not()) {
            DotSeparator(showRating, showDeliveryDetails)
        }
        RestaurantReachability(
            restaurant,
            isOpen,
            showRating,
            formatDistance
        )
    } else {
        // hasNoRating fills showDot. PartnerCuisineTypes draws the dot only when that value is
        // false, that is, when something precedes the cuisines.
        PartnerCuisineTypes(
            restaurant.cuisineTypes.value,
            hasNoRating,
            showDeliveryDetails,
            showRating
        )
    }
}

@Composable
fun PartnerCuisineTypes(
    cuisineTypes: String,
    showDot: Boolean,
    showDeliveryDetails: Boolean,
    showRating: Boolean,
) {
    // An empty cuisine string draws nothing, not even the separator dot.
    if (cuisineTypes.isNotEmpty()) {
        Row(verticalAlignment = Alignment.Top) {
            // The dot is drawn when showDot is false. Callers pass true to suppress it.
            if (showDot.not()) {
                DotSeparator(showRating, showDeliveryDetails)
                // Without a rating, the extra 4dp keeps the gap before the cuisines.
                if (showRating.not()) Spacer(Modifier.width(4.dp))
            }

            // The cuisines are kept to one line and ellipsized, so a long list never pushes the
            // row to a second line.
            Text(
                modifier = Modifier
                    .let { if (LocalShowSkeleton.current) it.skeleton(BadgeShape.Text, true) else it }
                    .padding(end = 2.dp),
                text = cuisineTypes,
                color = AppTheme.colors.contentDefault,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.caption,
            )
        }
    }
}

@Composable
private fun RestaurantContentTags(tags: List<TagDetails>, restaurantCardMode: RestaurantCardLayout) {
    // mapNotNull drops only null names; an empty string still yields an empty chip.
    val tagList = tags.mapNotNull { it.name.value }
    if (tagList.isNotEmpty() && restaurantCardMode == RestaurantCardLayout.LIST) {
        Spacer(Modifier.height(4.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            itemVerticalAlignment = Alignment.CenterVertically
        ) {
            // The chips and their spacers are separate FlowRow children, and spacedBy(4.dp) also
            // applies between them. Two chips therefore end up 4 + 4 + 4 = 12dp apart, and a
            // trailing spacer follows the last chip.
            tagList.forEach { tag ->
                Surface(
                    shape = AppTheme.shapes.small,
                    color = AppTheme.colors.tagBackground,
                ) {
                    Text(
                        text = tag,
                        modifier = Modifier
                            .let { if (LocalShowSkeleton.current) it.skeleton(BadgeShape.Text, true) else it }
                            .padding(horizontal = 4.dp, vertical = 2.dp),
                        color = AppTheme.colors.contentDefault,
                        style = AppTheme.typography.captionSmall,
                    )
                }
                Spacer(Modifier.width(4.dp))
            }
        }
    }
}

@Composable
private fun RestaurantNewLabel(isNew: Boolean) {
    // When isNew is false nothing is emitted, including the trailing spacer. Unlike the other
    // pieces, this label has no skeleton handling.
    if (isNew) {
        Surface(
            shape = AppTheme.shapes.small,
            color = AppTheme.colors.newLabelBackground,
        ) {
            Text(
                text = "New"
            )
        }
        Spacer(Modifier.width(4.dp))
    }
}

@Composable
private fun RestaurantRating(ratingCount: Int?, showRating: Boolean, rating: Double?) {
    // A null, zero or negative rating emits nothing, so no rating row and no spacer are drawn.
    if (rating == null || rating <= 0.0) return
    Row(verticalAlignment = Alignment.Top) {
        // A null count is sent as 0 together with withoutNumberOfReviews = true. The stars are
        // drawn out of 5.
        JetRestaurantCardRating(
            ratingCount = ratingCount ?: 0,
            modifier = Modifier
                .testTag("restaurant_card_rating")
                .let { if (LocalShowSkeleton.current) it.skeleton(BadgeShape.Text, true) else it },
            rating = rating.toFloat(),
            maxRating = 5,
            withoutNumberOfReviews = ratingCount == null,
            filter = ColorFilter.tint(AppTheme.colors.contentDefault),
            textColor = AppTheme.colors.contentDefault,
        )
        // Without a rating flag, a 4dp gap is added after the stars.
        if (showRating.not()) Spacer(Modifier.width(4.dp))
    }
}

@Composable
private fun RestaurantReachability(
    restaurant: DisplayRestaurant2,
    isOpen: Boolean,
    showRating: Boolean,
    formatDistance: (Double) -> String
) {
    // The ETA, distance and address are drawn in that order, and each receives the open state so
    // it can hide or show its value.
    val eta = restaurant.deliveryEtaMinutes
    RestaurantEta(
        false,
        etaApproximate = eta.approximate.orNull()?.value,
        etaLowerRange = eta.rangeLower.orNull()?.value,
        etaUpperRange = eta.rangeUpper.orNull()?.value,
        showEta = isOpen,
        hideClockIcon = false,
        hideTrailingSpacer = showRating,
        isHighlighted = false
    )
    // Distance is hidden whenever isOpen is false, while the ETA uses isOpen directly as showEta.
    RestaurantDistance(false, restaurant.distance, formatDistance, hideDistance = !isOpen)
    RestaurantAddress(
        false,
        restaurant.address.formattedAddress.value.ifEmpty { null },
        restaurant.distance,
        eta.approximate.orNull()?.value,
        eta.rangeLower.orNull()?.value,
        eta.rangeUpper.orNull()?.value,
        isOpen,
        isOpen
    )
}

// The drive distance the search response gives, when it gives one.
private val DisplayRestaurant2.distance get() = driveDistanceMeters.orNull()?.value

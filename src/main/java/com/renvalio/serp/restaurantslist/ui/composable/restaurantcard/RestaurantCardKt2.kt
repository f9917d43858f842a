/*
 * Renders the delivery part of a restaurant card from a DisplayRestaurant2: a delivery fee chip, a
 * minimum order chip, or an unlimited free delivery tag. RestaurantServiceTypeDetails is the entry
 * point. It reads the Option-backed extension properties at the bottom of the file, then calls
 * either DeliveryFees and MinOrder or UnlimitedFreeDelivery. The text formatters compare the min
 * and max cost bands to pick a string resource, and the caller's formatMoney formats amounts. Each
 * icon and text adds a skeleton through conditional whenever DarkModeLocal.current is true.
 */
package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import theme.PieThemeValues

import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.skeleton
import app.display2.DisplayRestaurant2
import com.renvalio.widgets.composable.TagWithGradient

import drawables.PieIconIds

import com.renvalio.app.R.string as StringIds
import app.placement.Benefit
import functional.types.Option2
import fp.orNull

/**
 * Draws nothing unless both cost bands hold a value. Otherwise it draws an optional dot separator,
 * then a bike icon and the fee text, shown as a highlighted badge when the fee counts as free.
 */
@Composable
private fun DeliveryFees(
    hideDot: Boolean,
    showDetails: Boolean,
    isCollection: Boolean,
    restaurant: DisplayRestaurant2,
    formatMoney: (Double, Boolean) -> String
) {
    val deliveryCostMinBand = restaurant.deliveryCostMinBand.orNull()?.value
    val deliveryCostMaxBand = restaurant.deliveryCostMaxBand.orNull()?.value
    if (deliveryCostMinBand == null || deliveryCostMaxBand == null) return
    val text = formatDeliveryFees(deliveryCostMinBand, deliveryCostMaxBand, formatMoney)
    // The first check implies the second, so this is true whenever the min band is 0.0. For
    // example, min 0.0 and max 3.0 is highlighted even though its text reads free delivery
    // available.
    val isFreeDelivery = isZeroDeliveryCost(deliveryCostMinBand, deliveryCostMaxBand) || deliveryCostMinBand == 0.0
    val modifier = if (isFreeDelivery) {
        Modifier.background(
            PieThemeValues.colors.highlightBackground,
            PieThemeValues.shapes.badge
        )
    } else {
        Modifier
    }
    if (hideDot.not()) {
        DotSeparator(showDetails, isCollection)
    }
    // Free fees sit inside the badge background with a tight 3.dp padding; other fees use the
    // theme's row spacing.
    val horizontalPadding = if (isFreeDelivery) 3.dp else PieThemeValues.spacings.rowHorizontal
    Row(
        modifier.padding(horizontal = horizontalPadding),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
        // The icon is tinted with the highlight colour only when free, matching the text colour
        // chosen below.
        Image(
            painterResource(PieIconIds.ic_pie_travel_transport_bike),
            null,
            Modifier
                .conditional(DarkModeLocal.current) { skeleton(BadgeShape.Text, true) }
                .padding(1.dp),
            colorFilter = ColorFilter.tint(
                if (isFreeDelivery) PieThemeValues.colors.highlightContent else PieThemeValues.colors.iconDefault
            ),
        )
        Text(
            text,
            Modifier
                .conditional(DarkModeLocal.current) { skeleton(BadgeShape.Text, true) }
                .padding(start = 4.dp),
            style = PieThemeValues.typography.detail,
            color = if (isFreeDelivery) PieThemeValues.colors.highlightContent else PieThemeValues.colors.textDefault,
        )
    }
}

/**
 * Renders nothing for a null minimum. Otherwise it draws a separator row, then a basket icon with
 * the formatted minimum.
 */
@Composable
fun MinOrder(
    hideDot: Boolean,
    showDetails: Boolean,
    minOrder: Double?,
    formatMoney: (Double, Boolean) -> String
) {
    if (minOrder == null) return
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        DotSeparator(hideDot, showDetails)
        Spacer(modifier = Modifier.width(PieThemeValues.spacings.separatorGap))
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon's skeleton uses the theme's icon shape, while the texts in this file use the
        // text shape.
        val basketShape = BadgeShape.Box(PieThemeValues.shapes.icon)
        Image(
            painterResource(PieIconIds.ic_pie_bag_basket_basket),
            null,
            Modifier.conditional(DarkModeLocal.current) { skeleton(basketShape, true) },
            colorFilter = ColorFilter.tint(PieThemeValues.colors.iconDefault),
        )
        Text(
            formatMinOrder(minOrder, formatMoney),
            Modifier
                .conditional(DarkModeLocal.current) { skeleton(BadgeShape.Text, true) }
                .padding(start = 4.dp),
            style = PieThemeValues.typography.detail,
            color = PieThemeValues.colors.textDefault,
        )
    }
}

/**
 * Shows nothing when showDetails is false. Unlimited free delivery takes precedence over fee and
 * minimum-order details. The fee branch runs when any one of the free fee, fee or minimum flags
 * holds.
 */
@Composable
fun RestaurantServiceTypeDetails(
    hideDot: Boolean,
    restaurant: DisplayRestaurant2,
    showDetails: Boolean,
    isCollection: Boolean,
    hideMinOrder: Boolean,
    formatMoney: (Double, Boolean) -> String
) {
    val shouldShowFreeDelivery = showDetails && restaurant.hasUnlimitedFreeDelivery
    val shouldShowFreeDeliveryFees = showDetails && restaurant.hasFreeDeliveryFees
    val shouldShowDeliveryFees = showDetails && restaurant.hasDeliveryFees
    val shouldShowMinOrder = showDetails && restaurant.hasMinOrder
    if (shouldShowFreeDelivery) {
        UnlimitedFreeDelivery(
            hideDot,
            isCollection,
            !hideMinOrder && !isCollection,
            restaurant
        )
    } else if (shouldShowFreeDeliveryFees || shouldShowDeliveryFees || shouldShowMinOrder) {
        // DeliveryFees returns early unless both bands are present, so a restaurant with only a
        // minimum order shows just the MinOrder chip.
        DeliveryFees(
            hideDot,
            isCollection,
            hideMinOrder,
            restaurant,
            formatMoney
        )
        if (hideMinOrder.not()) {
            // restaurant.minOrder is null when no minimum is set, and MinOrder then draws nothing.
            MinOrder(isCollection, false, restaurant.minOrder, formatMoney)
        }
    }
}

/**
 * Draws a gradient tag for the unlimited free delivery benefit. When either band is missing it
 * falls back to the generic free delivery available text, so the tag renders even without fee
 * data.
 */
@Composable
private fun UnlimitedFreeDelivery(
    hideDot: Boolean,
    showDetails: Boolean,
    isCollection: Boolean,
    restaurant: DisplayRestaurant2,
) {
    if (hideDot.not()) {
        DotSeparator(showDetails, isCollection)
    }
    val min = restaurant.deliveryCostMinBand.orNull()?.value
    val max = restaurant.deliveryCostMaxBand.orNull()?.value
    // This value drives the tag's loading state; the Text inside reads DarkModeLocal again for its
    // own skeleton.
    val isDarkModeEnabled = DarkModeLocal.current
    TagWithGradient(
        true,
        modifier = Modifier.padding(start = PieThemeValues.spacings.tagStart),
        isLoading = isDarkModeEnabled
    ) {
        Text(
            if (min != null && max != null) getFreeDeliveryType(min, max) else stringResource(StringIds.restaurant_card_free_delivery_available),
            Modifier
                .conditional(DarkModeLocal.current) { skeleton(BadgeShape.Text, true) }
                .padding(
                    start = PieThemeValues.spacings.tagStart,
                    end = PieThemeValues.spacings.tagEnd
                ),
            style = PieThemeValues.typography.detail,
            color = PieThemeValues.colors.textDefault,
        )
    }
}

/**
 * Picks a string from how the two bands relate, always formatting the min band. For example, 1.0
 * and 3.0 give delivery from 1.0; 0.0 and 3.0 give free delivery available; 0.0 and 0.0 give free
 * delivery; 2.0 and 2.0 give the x delivery text with 2.0. Equal negative bands fall through to
 * the empty string.
 */
@Composable
private fun formatDeliveryFees(min: Double, max: Double, formatMoney: (Double, Boolean) -> String): String {
    val formattedCost = formatMoney(min, true)

    val sameBand = min == max
    val freeDelivery = isZeroDeliveryCost(min, max)
    val oneCostDelivery = min == max && min > 0

    return when {
        !sameBand && min != 0.0 -> {
            stringResource(StringIds.restaurant_card_delivery_details_delivery_from_x, formattedCost)
        }
        !sameBand -> {
            stringResource(StringIds.restaurant_card_free_delivery_available)
        }
        freeDelivery -> {
            stringResource(StringIds.restaurant_card_free_delivery)
        }
        oneCostDelivery -> {
            stringResource(StringIds.restaurant_card_x_delivery, formattedCost)
        }
        else -> ""
    }
}

/**
 * Only a positive minimum gets the minimum order text. Null, 0.0 or a negative value gives the
 * short no-minimum text.
 */
@Composable
private fun formatMinOrder(minOrder: Double?, formatMoney: (Double, Boolean) -> String): String {
    return when {
        minOrder != null && minOrder > 0.0 -> {
            stringResource(StringIds.restaurant_card_delivery_min_order, formatMoney(minOrder, true))
        }
        else -> {
            stringResource(StringIds.restaurant_card_preorder_details_no_min_order_short)
        }
    }
}

/**
 * Only two equal zero bands give the plain free delivery text. Any other pair, such as 0.0 and 3.0
 * or 2.0 and 2.0, gives free delivery available.
 */
@Composable
private fun getFreeDeliveryType(min: Double, max: Double): String {
    val sameBand = min == max
    val freeDelivery = isZeroDeliveryCost(min, max)

    return when {
        sameBand.not() -> stringResource(
            StringIds.restaurant_card_free_delivery_available
        )
        sameBand && freeDelivery -> {
            stringResource(StringIds.restaurant_card_free_delivery)
        }
        else -> {
            stringResource(StringIds.restaurant_card_free_delivery_available)
        }
    }
}

/**
 * Two nulls compare equal but fail the 0.0 check, so null bands return false.
 */
private fun isZeroDeliveryCost(deliveryCostMinBand: Double?, deliveryCostMaxBand: Double?): Boolean {
    return deliveryCostMinBand == deliveryCostMaxBand && deliveryCostMinBand == 0.0
}

// The service-type reads on the search display model: fee bands and minimum order are optional
// values, unlimited free delivery is one of the restaurant's benefits.
private val DisplayRestaurant2.minOrder get() = deliveryMinimumOrderValue.orNull()?.value
/**
 * This is true for any present minimum, including 0.0, which formatMinOrder then shows as no
 * minimum.
 */
private val DisplayRestaurant2.hasMinOrder get() = deliveryMinimumOrderValue is Option2.Some
/**
 * Both bands must be present, matching the early return in DeliveryFees.
 */
internal val DisplayRestaurant2.hasDeliveryFees get() = deliveryCostMinBand is Option2.Some && deliveryCostMaxBand is Option2.Some
/**
 * This is true only when the min band is present and exactly 0.0; a missing band compares null to
 * 0.0 and gives false.
 */
private val DisplayRestaurant2.hasFreeDeliveryFees get() = deliveryCostMinBand.orNull()?.value == 0.0
/**
 * A missing benefits list counts as no unlimited free delivery.
 */
private val DisplayRestaurant2.hasUnlimitedFreeDelivery get() = benefits.orNull()?.contains(Benefit.UNLIMITED_FREE_DELIVERY) == true

/**
 * Applies [modifier] on top of this one when [condition] holds (the card's skeleton while it
 * shows placeholders); otherwise this modifier is unchanged.
 */
internal fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(Modifier.modifier()) else this

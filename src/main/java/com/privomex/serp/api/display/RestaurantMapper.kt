/*
 * Converts domain Restaurant2 values into DisplayRestaurant2 values. toDisplayRestaurant copies
 * most fields as they are and derives the rest through private helpers. These split the combined
 * ServiceAvailability into separate delivery and collection OpenStatus values and turn fee bands
 * and minimum order value into decimals by dividing by 100. They also set flags from labels, build
 * one address string, join up to two cuisine names and look up sponsored carousel ids by
 * restaurant id. toDisplayRestaurants applies this to each restaurant in order with the same
 * SponsoredPartnerLayouts.
 */
package com.privomex.serp.api.display

import app.display2.CarouselId
import app.display2.CuisineTypes
import app.display2.DisplayDeliveryFee
import app.display2.DisplayDeliveryMinimumOrderValue
import app.display2.DisplayRestaurant2
import app.display2.DisplayRestaurantAddress
import app.display2.FormattedAddress
import app.placement.Cuisine2
import app.placement.DeliveryFee
import app.placement.PrimaryCuisine
import app.placement.Restaurant2
import app.placement.Restaurant2.OpenStatus
import app.placement.Restaurant2.OpenStatus.*
import app.placement.Restaurant2.RestaurantLabel
import app.placement.Restaurant2.ServiceAvailability
import app.placement.Restaurant2.ServiceAvailability.*
import app.placement.RestaurantAddress
import app.placement.PartnerId2 as RestaurantId
import functional.types.Option2
import fp.fold
import fp.fromNullable
import fp.map
import fp.none
import fp.some
import partner.SponsoredPartnerLayouts

private fun toDisplayAddress(address: RestaurantAddress) =
    DisplayRestaurantAddress(
        city = address.city,
        postalCode = address.postalCode,
        formattedAddress = (address.firstLine.value + ", " + address.city.value + ", " + address.postalCode.value)
            .replace("\n", " ")
            .replace("\\s+".toRegex(), " ")
            .let { FormattedAddress(it) })

// Open status of the collection service
private fun toAvailability(availability: ServiceAvailability) =
    when (availability) {
        // Only the collection part of the value decides: OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION
        // gives OPEN, and every value not listed, including each one with offline collection,
        // falls to OFFLINE.
        OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION
        -> OPEN
        OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION
        -> PREORDER
        else -> OFFLINE
    }

private fun maxDeliveryFee(deliveryFee: Option2<DeliveryFee>): Option2<DisplayDeliveryFee> = deliveryFee.fold(
    none(),
    {
        // An empty band list gives none even when a fee is present; a largest amount of 250
        // becomes 2.5.
        val maxBand = it.bands.maxByOrNull { band -> band.amount }
        val fee = maxBand?.let { band -> band.amount / 100.0 }
        if (fee != null) some(DisplayDeliveryFee(value = fee)) else none()
    }
)

private fun minDeliveryFee(deliveryFee: Option2<DeliveryFee>): Option2<DisplayDeliveryFee> = deliveryFee.fold(
    none(),
    {
        // Same as the maximum but with the smallest band, so a single band gives equal min and max
        // values.
        val minBand = it.bands.minByOrNull { band -> band.amount }
        val fee = minBand?.let { band -> band.amount / 100.0 }
        if (fee != null) some(DisplayDeliveryFee(value = fee)) else none()
    }
)

/**
 * This yields the minimum order value, not a fee: 1000 becomes 10.0, and none stays none.
 */
private fun toDisplayDeliveryFee(deliveryFee: Option2<DeliveryFee>): Option2<DisplayDeliveryMinimumOrderValue> =
    deliveryFee.map { DisplayDeliveryMinimumOrderValue(value = it.minimumOrderValue / 100.0) }

// Open status of the delivery service
private fun toAvailabilityTag(availability: ServiceAvailability): OpenStatus {
    // Only the delivery part of the value decides, mirroring toAvailability; values with offline
    // delivery and any not listed fall to OFFLINE.
    return when (availability) {
        OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
        -> OPEN

        PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
        PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
        -> PREORDER

        else -> OFFLINE
    }
}

private fun toPrimaryCuisine(cuisines: List<Cuisine2>): Option2<PrimaryCuisine> =
    fromNullable(cuisines.firstOrNull()).map { it.uniqueName }

fun toCuisineTypes(cuisines: List<Cuisine2>): CuisineTypes {
    val maxTypes = minOf(2, cuisines.size)
    // joinToString uses ", " by default, so three cuisines "A", "B", "C" give "A, B", and an empty
    // list gives an empty string.
    val display = cuisines.take(maxTypes).joinToString { cuisine -> cuisine.name.value }
    return CuisineTypes(display)
}

private fun sponsoredCarousels(
    restaurantId: RestaurantId,
    sponsoredCarouselIds: Map<RestaurantId, List<app.placement.CarouselId>>
): List<CarouselId> =
    sponsoredCarouselIds[restaurantId]?.map { CarouselId(it.value) } ?: emptyList()

fun toDisplayRestaurant(domainRestaurant: Restaurant2, sponsoredCarouselIds: SponsoredPartnerLayouts) =
    DisplayRestaurant2(
        id = domainRestaurant.restaurantId,
        name = domainRestaurant.name,
        uniqueName = domainRestaurant.uniqueName,
        brandName = domainRestaurant.brandName,
        logoUrl = domainRestaurant.logoUrl,
        banner = domainRestaurant.banner,
        cuisineTypes = toCuisineTypes(domainRestaurant.cuisines),
        primaryCuisineUniqueName = toPrimaryCuisine(domainRestaurant.cuisines),
        isSponsored = domainRestaurant.labels.any { it == RestaurantLabel.SPONSORED },
        isNew = domainRestaurant.labels.any { it == RestaurantLabel.NEW },
        isDroneDeliverySupported = domainRestaurant.labels.any { it == RestaurantLabel.DRONE_DELIVERY },
        isPremier = domainRestaurant.labels.any { it == RestaurantLabel.PREMIER },
        rating = domainRestaurant.rating,
        deals = domainRestaurant.deals,
        tags = domainRestaurant.tags,
        deliveryEtaMinutes = domainRestaurant.deliveryEtaMinutes,
        collectionEtaMinutes = domainRestaurant.collectionEtaMinutes,
        status = domainRestaurant.status,
        deliveryStatus = toAvailabilityTag(domainRestaurant.availability),
        collectionStatus = toAvailability(domainRestaurant.availability),
        deliveryOpeningDateTime = domainRestaurant.deliveryOpeningTimeLocal,
        collectionOpeningDateTime = domainRestaurant.collectionOpeningTimeLocal,
        deliveryCostMinBand = minDeliveryFee(domainRestaurant.deliveryFee),
        deliveryCostMaxBand = maxDeliveryFee(domainRestaurant.deliveryFee),
        deliveryMinimumOrderValue = toDisplayDeliveryFee(domainRestaurant.deliveryFee),
        driveDistanceMeters = domainRestaurant.driveDistanceMeters,
        deliveryType = domainRestaurant.deliveryType,
        address = toDisplayAddress(domainRestaurant.address),
        deliveryArea = domainRestaurant.deliveryArea,
        benefits = domainRestaurant.benefits,
        textSearchProducts = domainRestaurant.textSearchProducts,
        sponsoredCarouselIds = sponsoredCarousels(domainRestaurant.restaurantId, sponsoredCarouselIds.partnerLayouts)
    )

fun toDisplayRestaurants(domainRestaurants: List<Restaurant2>, sponsoredCarouselIds: SponsoredPartnerLayouts) =
    domainRestaurants.map { toDisplayRestaurant(it, sponsoredCarouselIds) }

/*
 * Builds DisplayRestaurant values where a caller names only the fields a test or preview needs,
 * and every other field gets an empty, false or null default. createDisplayRestaurant passes each
 * parameter straight to the DisplayRestaurant constructor, renaming a few on the way.
 * sampleRestaurants calls it once per entry to build a fixed list of three open, deliverable
 * restaurants.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import app.display.DisplayDishes
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.Dishes
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.BannerDetails
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant

/**
 * Only id and name are required. seoName and brandName share one fixed default string that does
 * not follow name, so a restaurant built from id and name alone shows that default brand beside
 * its own business name. The bannerDetails default is built anew on each call that omits it.
 */
fun createDisplayRestaurant(
    id: Long,
    name: String,
    logo: String = "",
    bannerDetails: BannerDetails = BannerDetails("", null, false),
    isOpen: Boolean = false,
    isPreorder: Boolean = false,
    isOffline: Boolean = false,
    isOpenForDelivery: Boolean = false,
    isOpenForCollection: Boolean = false,
    isPreorderForDelivery: Boolean = false,
    isPreorderForCollection: Boolean = false,
    isOfflineForDelivery: Boolean = false,
    isOfflineForCollection: Boolean = false,
    hasUnlimitedFreeDeliveryBenefit: Boolean = false,
    deliveryOpeningDateTime: Restaurant.DeliveryOpeningDateTimeLocal? = null,
    collectionOpeningDateTime: Restaurant.CollectionOpeningDateTimeLocal? = null,
    isSponsored: Boolean = false,
    cuisinesTypes: String = "",
    labels: String = "",
    isPremier: Boolean = false,
    isNew: Boolean = false,
    deals: List<Deal> = emptyList(),
    tags: List<Restaurant.Tag> = emptyList(),
    driveDistance: Double? = null,
    ratingStars: Double? = null,
    numberOfRatings: Int? = null,
    deliveryEtaMinutesLowerRange: Int? = null,
    deliveryEtaMinutesUpperRange: Int? = null,
    deliveryEtaMinutesApproximate: Int? = null,
    collectionEtaMinutesApproximate: Int? = null,
    collectionEtaMinutesLowerRange: Int? = null,
    collectionEtaMinutesUpperRange: Int? = null,
    deliveryCostMinBand: Double? = null,
    deliveryCostMaxBand: Double? = null,
    deliveryMinimumOrderValueBand: Double? = null,
    dishes: Dishes? = null,
    address: String? = null,
    seoName: String = "Burger King",
    brandName: String = "Burger King",
): DisplayRestaurant {
    // name becomes businessName, the two opening date-time parameters go to the fields ending in
    // Local, and deliveryMinimumOrderValueBand goes to minimumOrderValueBand. Named arguments only
    // match names, so when adding a field, check that the parameter goes to the intended field of
    // the same type. dishes is rewrapped into DisplayDishes from its best and similar parts, and a
    // null dishes stays null. The nullable eta, cost and rating numbers pass through unchanged, so
    // an unset one stays null.
    return DisplayRestaurant(
        id = id,
        brandName = brandName,
        seoName = seoName,
        businessName = name,
        logo = logo,
        bannerDetails = bannerDetails,
        cuisinesTypes = cuisinesTypes,
        labels = labels,
        isPremier = isPremier,
        isNew = isNew,
        isSponsored = isSponsored,
        ratingStars = ratingStars,
        numberOfRatings = numberOfRatings,
        driveDistance = driveDistance,
        deals = deals,
        tags = tags,
        deliveryEtaMinutesLowerRange = deliveryEtaMinutesLowerRange,
        deliveryEtaMinutesUpperRange = deliveryEtaMinutesUpperRange,
        deliveryEtaMinutesApproximate = deliveryEtaMinutesApproximate,
        collectionEtaMinutesLowerRange = collectionEtaMinutesLowerRange,
        collectionEtaMinutesUpperRange = collectionEtaMinutesUpperRange,
        collectionEtaMinutesApproximate = collectionEtaMinutesApproximate,
        isOpen = isOpen,
        isPreorder = isPreorder,
        isOffline = isOffline,
        isOpenForDelivery = isOpenForDelivery,
        isOpenForCollection = isOpenForCollection,
        isPreorderForDelivery = isPreorderForDelivery,
        isPreorderForCollection = isPreorderForCollection,
        isOfflineForDelivery = isOfflineForDelivery,
        isOfflineForCollection = isOfflineForCollection,
        collectionOpeningDateTimeLocal = collectionOpeningDateTime,
        deliveryOpeningDateTimeLocal = deliveryOpeningDateTime,
        dishes = dishes?.let { DisplayDishes(it.best, it.similar) },
        deliveryCostMinBand = deliveryCostMinBand,
        deliveryCostMaxBand = deliveryCostMaxBand,
        minimumOrderValueBand = deliveryMinimumOrderValueBand,
        address = address,
        hasUnlimitedFreeDeliveryBenefit = hasUnlimitedFreeDeliveryBenefit,
    )
}

/**
 * Builds three restaurants with ids 118824, 192484 and 119807, each open and open for delivery.
 * They differ only in name, cuisines, drive distance (10.5, 0.5, 7.0), star rating (4.0, 5.0, 3.0)
 * and rating count (12345, 234, 849). Every other field keeps createDisplayRestaurant's default,
 * so none is sponsored, has deals or sets an eta range. A new list is built on each call.
 */
fun sampleRestaurants(): List<DisplayRestaurant> =
    listOf(
        createDisplayRestaurant(
            id = 118824,
            name = "Italian Restaurant",
            cuisinesTypes = "Italian, American",
            isOpen = true,
            isOpenForDelivery = true,
            driveDistance = 10.5,
            ratingStars = 4.0,
            numberOfRatings = 12345,
        ),
        createDisplayRestaurant(
            id = 192484,
            name = "Chinese Restaurant",
            cuisinesTypes = "Chinese, Thai",
            isOpen = true,
            isOpenForDelivery = true,
            driveDistance = 0.5,
            ratingStars = 5.0,
            numberOfRatings = 234,
        ),
        createDisplayRestaurant(
            id = 119807,
            name = "Mexican Restaurant",
            cuisinesTypes = "Mexican",
            isOpen = true,
            isOpenForDelivery = true,
            driveDistance = 7.0,
            ratingStars = 3.0,
            numberOfRatings = 849,
        ),
    )

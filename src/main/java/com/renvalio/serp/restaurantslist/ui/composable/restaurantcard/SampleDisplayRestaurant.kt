package com.renvalio.serp.restaurantslist.ui.composable.restaurantcard

import app.display2.CuisineTypes
import app.display2.DisplayDeliveryFee
import app.display2.DisplayDeliveryMinimumOrderValue
import app.display2.DisplayRestaurant2
import app.display2.DisplayRestaurantAddress
import app.display2.FormattedAddress
import app.placement.City
import app.placement.Deal2
import app.placement.DeliveryCollectionEta
import app.placement.DriveDistance
import app.placement.EtaMinutes
import app.placement.LogoUrl
import app.placement.PartnerId2
import app.placement.PostalCode
import app.placement.Restaurant2
import app.placement.RestaurantName
import app.placement.RestaurantRating
import app.placement.TagDetails
import app.placement.TagName
import app.placement.TagPriority
import app.placement.Text
import app.placement.UniqueName
import com.privomex.serp.api.api.model.restaurantsearch.DealOfferType
import fp.none
import fp.some

/**
 * The restaurant the card previews show (in the list's model): an Italian restaurant, open or
 * taking pre-orders, with two deals, three tags, a rating, delivery and collection times, fees
 * and a minimum order.
 */
fun sampleDisplayRestaurant(id: Long = 1L, name: String = "Italian Restaurant", isPreorder: Boolean = false): DisplayRestaurant2 {
    val status = if (isPreorder) Restaurant2.OpenStatus.PREORDER else Restaurant2.OpenStatus.OPEN
    return DisplayRestaurant2(
        id = PartnerId2(id.toString()),
        name = RestaurantName(name),
        uniqueName = UniqueName("italian-restaurant"),
        brandName = none(),
        logoUrl = LogoUrl(""),
        banner = none(),
        cuisineTypes = CuisineTypes("Italian, American, Chinese, Hamburgers, Spanish"),
        primaryCuisineUniqueName = none(),
        isSponsored = false,
        isNew = false,
        isDroneDeliverySupported = false,
        isPremier = false,
        rating = RestaurantRating(12345.some(), 4.0),
        deals = listOf(
            Deal2(Text("Free item"), DealOfferType.FREE_ITEM, false),
            Deal2(Text("30% off when you spend \u00a320"), DealOfferType.PERCENT, false),
        ),
        tags = listOf("BTA Winner", "Michelin Star", "Tried & Tested").mapIndexed { index, tag ->
            TagDetails(TagName(tag), TagPriority(index))
        },
        deliveryEtaMinutes = DeliveryCollectionEta(none(), EtaMinutes(25).some(), EtaMinutes(30).some()),
        collectionEtaMinutes = DeliveryCollectionEta(EtaMinutes(40).some(), none(), none()),
        status = status,
        deliveryStatus = status,
        collectionStatus = status,
        deliveryOpeningDateTime = none(),
        collectionOpeningDateTime = none(),
        deliveryCostMinBand = DisplayDeliveryFee(15.0).some(),
        deliveryCostMaxBand = DisplayDeliveryFee(15.0).some(),
        deliveryMinimumOrderValue = DisplayDeliveryMinimumOrderValue(20.0).some(),
        driveDistanceMeters = DriveDistance(1609.0).some(),
        deliveryType = Restaurant2.DeliveryProvider.RESTAURANT,
        address = DisplayRestaurantAddress(City("London"), PostalCode("EC4M 7RF"), FormattedAddress("1 Sample Street, London")),
        deliveryArea = none(),
        benefits = none(),
        textSearchProducts = emptyList(),
        sponsoredCarouselIds = emptyList(),
    )
}

/*
 * Gathers everything a restaurant listing shows into one immutable data class: identity and
 * naming, cuisine, badges such as sponsored, new, premier and drone delivery, rating, deals and
 * tags, delivery and collection timing and status, fees and minimum order, address, benefits and
 * text-search matches. Only the two pinning flags have defaults, so every other field must be
 * supplied when an instance is built.
 */
package app.display2

import app.placement.BrandName
import app.placement.BannerContent
import app.placement.CollectionOpeningTime
import app.placement.DeliveryArea
import app.placement.DeliveryCollectionEta
import app.placement.Benefit as DeliveryOffer
import app.placement.DeliveryOpeningTime
import app.placement.Deal2
import app.placement.DriveDistance
import app.placement.LogoUrl
import app.placement.PartnerId2
import app.placement.PrimaryCuisine
import app.placement.Restaurant2
import app.placement.RestaurantName
import app.placement.RestaurantRating
import app.placement.TagDetails
import app.placement.TextSearchProduct
import app.placement.UniqueName
import functional.types.Option2

/**
 * Nothing here enforces consistency between fields: deliveryCostMinBand may exceed
 * deliveryCostMaxBand, and status is stored apart from deliveryStatus and collectionStatus, so any
 * agreement between them rests on the code that builds the instance. benefits nests a List inside
 * Option2, so the wrapper and the list's emptiness are independent states, and its element type is
 * app.placement.Benefit imported under the alias DeliveryOffer.
 */
data class DisplayRestaurant2(
        val id: PartnerId2,
        val name: RestaurantName,
        val uniqueName: UniqueName,
        val brandName: Option2<BrandName>,
        val logoUrl: LogoUrl,
        val banner: Option2<BannerContent>,
        val cuisineTypes: CuisineTypes,
        val primaryCuisineUniqueName: Option2<PrimaryCuisine>,
        val isSponsored: Boolean,
        val isNew: Boolean,
        val isDroneDeliverySupported: Boolean,
        val isPremier: Boolean,
        val rating: RestaurantRating,
        val deals: List<Deal2>,
        val tags: List<TagDetails>,
        val deliveryEtaMinutes: DeliveryCollectionEta,
        val collectionEtaMinutes: DeliveryCollectionEta,
        val status: Restaurant2.OpenStatus,
        val deliveryStatus: Restaurant2.OpenStatus,
        val collectionStatus: Restaurant2.OpenStatus,
        val deliveryOpeningDateTime: Option2<DeliveryOpeningTime>,
        val collectionOpeningDateTime: Option2<CollectionOpeningTime>,
        val deliveryCostMinBand: Option2<DisplayDeliveryFee>,
        val deliveryCostMaxBand: Option2<DisplayDeliveryFee>,
        val deliveryMinimumOrderValue: Option2<DisplayDeliveryMinimumOrderValue>,
        val driveDistanceMeters: Option2<DriveDistance>,
        val deliveryType: Restaurant2.DeliveryProvider,
        val address: DisplayRestaurantAddress,
        val deliveryArea: Option2<DeliveryArea>,
        val benefits: Option2<List<DeliveryOffer>>,
        val textSearchProducts: List<TextSearchProduct>,
        val sponsoredCarouselIds: List<CarouselId>,
        // The explore-all list orders by these; no search response pins a restaurant, so both stay false.
        val isPinnedToTop: Boolean = false,
        val isPinnedToBottom: Boolean = false,
)

/*
 * Describes navigation to a partner menu in two forms. PartnerMenuScreen is a Screen2 that carries
 * a full partner snapshot: name, logo, cuisines, rating, location, delivery area and auction data.
 * PartnerMenuScreen2 is a BackNavigation variant that carries only the partner id and a
 * view-full-menu flag; its auction, carousel and layout context default to none().
 */
package app.search

import app.display2.CuisineTypes
import app.placement.AuctionId
import app.placement.CarouselId
import app.placement.DeliveryArea
import app.placement.LogoUrl
import app.placement.Latitude
import app.placement.Longitude
import app.placement.PostalCode
import app.placement.ProductId
import app.placement.Restaurant2
import app.placement.RestaurantName
import app.placement.UniqueName
import functional.types.Option2
import app.placement.PartnerId2
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import fp.none

/**
 * Partner coordinates and the separate latitude and longitude pair are distinct fields, and both
 * are optional. The rating average is a plain Double while its count is optional.
 * auctionCampaignId is typed as a CarouselId, and fromMidRollPartnerBanner marks entry from a
 * mid-roll partner banner.
 */
data class PartnerMenuScreen(
    val partnerUniqueName: UniqueName,
    val partnerName: RestaurantName,
    val partnerLogo: LogoUrl,
    val partnerCuisineTypes: CuisineTypes,
    val partnerRatingAverage: Double,
    val partnerRatingCount: Option2<Int>,
    val partnerLatitude: Option2<Latitude>,
    val partnerLongitude: Option2<Longitude>,
    val partnerServiceType: Restaurant2.ServiceType2,
    val partnerDeliveryArea: Option2<DeliveryArea>,
    val partnerPostcode: PostalCode,
    val productId: Option2<ProductId>,
    val auctionId: Option2<AuctionId>,
    val auctionCampaignId: Option2<CarouselId>,
    val latitude: Option2<Latitude>,
    val longitude: Option2<Longitude>,
    val fromMidRollPartnerBanner: Boolean,
) : Screen2

/**
 * View Object that represents the partner menu screen.
 */
data class PartnerMenuScreen2(
    val partnerId: PartnerId2,
    val isFromViewFullMenuItem: Boolean,
    val auctionId: Option2<AuctionId> = none(),
    val carouselId: Option2<CarouselId> = none(),
    val layoutType: Option2<LayoutType> = none()
) : BackNavigation

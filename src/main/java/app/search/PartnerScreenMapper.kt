/*
 * Builds partner screen view objects by finding a partner by id in a supplied list and copying its
 * details alongside values from the caller. Both builders use the same lookup, and the first
 * Restaurant2 whose restaurantId equals partnerId wins if ids repeat. When nothing matches, an
 * error of type OTHER goes to ErrorReporter with the caller's logError callback and none is
 * returned. An empty partner list therefore always gives none plus one error report.
 */
package app.search

import app.impression.ErrorDetails
import app.impression.ErrorReporter
import app.impression.ErrorType
import app.placement.AuctionId
import app.placement.CarouselId
import app.placement.Latitude
import app.placement.Longitude
import app.placement.PartnerId2
import app.placement.ProductId
import app.placement.Restaurant2
import com.privomex.serp.api.display.toCuisineTypes
import fp.none
import fp.some
import functional.types.Option2

/**
 * Copies the matched partner's name, logo, cuisines, rating, address and service fields, and
 * passes productId, the auction ids, latitude, longitude and fromMidRollPartnerBanner through
 * unchanged. The auction arguments default to none, so callers can omit them. The screen keeps
 * both the partner's own address coordinates and the separately supplied latitude and longitude.
 */
fun buildPartnerMenuScreen(
    partnerId: PartnerId2,
    productId: Option2<ProductId>,
    partners: List<Restaurant2>,
    latitude: Option2<Latitude>,
    longitude: Option2<Longitude>,
    auctionId: Option2<AuctionId> = none(),
    auctionCampaignId: Option2<CarouselId> = none(),
    fromMidRollPartnerBanner: Boolean,
    logError: (ErrorDetails) -> Unit
): Option2<PartnerMenuScreen> =
    partners.find { it.restaurantId == partnerId }?.let { partner ->
        some(
            PartnerMenuScreen(
                partnerUniqueName = partner.uniqueName,
                partnerName = partner.name,
                partnerLogo = partner.logoUrl,
                partnerCuisineTypes = toCuisineTypes(partner.cuisines),
                partnerRatingAverage = partner.rating.starRating,
                partnerRatingCount = partner.rating.count,
                partnerLatitude = partner.address.latitude,
                partnerLongitude = partner.address.longitude,
                partnerServiceType = partner.serviceType,
                partnerDeliveryArea = partner.deliveryArea,
                partnerPostcode = partner.address.postalCode,
                productId = productId,
                auctionId = auctionId,
                auctionCampaignId = auctionCampaignId,
                latitude = latitude,
                longitude = longitude,
                fromMidRollPartnerBanner = fromMidRollPartnerBanner
            )
        )

    } ?: run {
        // Reached only when find matched nothing, and the report runs before none is returned.
        ErrorReporter.report(
            logError,
            ErrorDetails(
                message = "UnableToFindPartnerWithGivenPartnerID",
                type = ErrorType.OTHER
            )
        )
        none()
    }

/**
 * Same lookup and failure path as buildPartnerMenuScreen, but fills the smaller
 * PartnerMenuScreenWithReorderInfo with only the unique name, address coordinates, delivery area
 * and supplied coordinates.
 */
fun buildPartnerInfo(
    partnerId: PartnerId2,
    partners: List<Restaurant2>,
    latitude: Option2<Latitude>,
    longitude: Option2<Longitude>,
    logError: (ErrorDetails) -> Unit
): Option2<PartnerMenuScreenWithReorderInfo> =
    partners.find { it.restaurantId == partnerId }?.let { partner ->
        some(
            PartnerMenuScreenWithReorderInfo(
                partnerUniqueName = partner.uniqueName,
                partnerLatitude = partner.address.latitude,
                partnerLongitude = partner.address.longitude,
                partnerDeliveryArea = partner.deliveryArea,
                latitude = latitude,
                longitude = longitude
            )
        )
    } ?: run {
        ErrorReporter.report(
            logError,
            ErrorDetails(
                message = "UnableToFindPartnerWithGivenPartnerID",
                type = ErrorType.OTHER
            )
        )
        none()
    }

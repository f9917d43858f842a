package app.search

import app.impression.ErrorDetails
import app.impression.ErrorReporter
import app.impression.ErrorType2
import app.placement.AuctionId
import app.placement.CarouselId
import app.placement.Latitude
import app.placement.Longitude
import app.placement.PartnerId2
import app.placement.ProductId
import app.placement.Restaurant2
import com.privomex.serp.api.display.cuisineSummary
import fp.none
import fp.some
import functional.types.Option2

/**
 * Uses the first partner whose restaurantId matches, so later duplicates are ignored. An empty
 * list or no match is reported through logError and yields none().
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
): Option2<PartnerMenuDetails> =
    partners.find { it.restaurantId == partnerId }?.let { partner ->
        some(
            PartnerMenuDetails(
                partnerUniqueName = partner.uniqueName,
                partnerName = partner.name,
                partnerLogoUrl = partner.logoUrl,
                partnerCuisine = cuisineSummary(partner.cuisines),
                partnerRating = partner.rating.score,
                partnerRatingAccessibilityData = partner.rating.accessibilityData,
                partnerCityId = partner.address.cityId,
                partnerCityName = partner.address.cityName,
                partnerServiceType = partner.serviceType,
                partnerDeliveryArea = partner.deliveryArea,
                partnerVatNumber = partner.address.vatNumber,
                selectedProductId = productId,
                auctionId = auctionId,
                auctionCampaignId = auctionCampaignId,
                latitude = latitude,
                longitude = longitude,
                fromMidRollPartnerBanner = fromMidRollPartnerBanner
            )
        )

    } ?: run {
        // The report uses the caller's logError callback, so the caller decides where a missing
        // partner is recorded.
        ErrorReporter.report(
            logError,
            ErrorDetails(
                message = "UnableToFindPartnerWithGivenPartnerID",
                errorType = ErrorType2.OTHER
            )
        )
        // No menu details can be built without a matching partner, so the caller gets an empty
        // option.
        none()
    }

/**
 * A lighter version of buildPartnerMenuScreen with the same lookup rule. The first match wins, and
 * a miss is reported and returns none().
 */
fun buildPartnerInfo(
    partnerId: PartnerId2,
    partners: List<Restaurant2>,
    latitude: Option2<Latitude>,
    longitude: Option2<Longitude>,
    logError: (ErrorDetails) -> Unit
): Option2<PartnerInfo> =
    partners.find { it.restaurantId == partnerId }?.let { partner ->
        some(
            PartnerInfo(
                partnerUniqueName = partner.uniqueName,
                partnerCityId = partner.address.cityId,
                partnerCityName = partner.address.cityName,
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
                errorType = ErrorType2.OTHER
            )
        )
        none()
    }

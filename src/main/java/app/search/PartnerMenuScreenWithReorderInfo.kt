/*
 * Provides a reorder-info variant of partner menu navigation. The Screen2 form is keyed by unique
 * name and has optional partner and user coordinates. The BackNavigation form is keyed by partner
 * id, and its carousel id is required rather than optional.
 */
package app.search

import app.placement.DeliveryArea
import app.placement.Latitude
import app.placement.Longitude
import app.placement.UniqueName
import functional.types.Option2
import app.placement.CarouselId
import app.placement.PartnerId2
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import fp.none

/**
 * Unlike PartnerMenuScreen, this holds no display details such as name, logo or rating.
 */
data class PartnerMenuScreenWithReorderInfo(
    val partnerUniqueName: UniqueName,
    val partnerLatitude: Option2<Latitude>,
    val partnerLongitude: Option2<Longitude>,
    val partnerDeliveryArea: Option2<DeliveryArea>,
    val latitude: Option2<Latitude>,
    val longitude: Option2<Longitude>,
) : Screen2

/**
 * View Object that represents the partner menu screen with reorder info.
 */
data class PartnerMenuScreenWithReorderInfo2(
    val partnerId: PartnerId2,
    val carouselId: CarouselId,
    val layoutType: Option2<LayoutType> = none(),
) : BackNavigation

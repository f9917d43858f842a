package app.search

import app.placement.DeliveryArea
import app.placement.Latitude
import app.placement.Longitude
import app.placement.UniqueName
import functional.types.Option2

/**
 * Carries only the partner's name, location and delivery area. It has no rating, auction or
 * branding fields.
 */
data class PartnerMenuScreenWithReorderInfo(
    val partnerUniqueName: UniqueName,
    val partnerLatitude: Option2<Latitude>,
    val partnerLongitude: Option2<Longitude>,
    val partnerDeliveryArea: Option2<DeliveryArea>,
    val latitude: Option2<Latitude>,
    val longitude: Option2<Longitude>,
) : ButtonSize2

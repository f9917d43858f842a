package pharmacy

import app.basket.display.DisplayImage
import app.basket.events.CourierBannerEvent
import app.menu.RenreNex
import com.renvalio.app.R

/**
 * the menu's pharmacy cards, one per licence of a certified pharmacy that carries a
 * logo: the licence's logo (the delivery-pharmacy logo while it loads or when it fails) linking to
 * the licence's page. No cards unless the certified remote pharmacy feature is on. The delivery
 * status and delivered-by flag are what the menu passes along; the cards do not change with them.
 */
class PharmacyCardMapper {
    fun map(
        alternativeDeliveryStatus: CourierBannerEvent,
        isDeliveredByJet: Boolean,
        isCertifiedRemoteRenreNexFeatureEnabled: Boolean,
        pharmacyLicenses: List<RenreNex>?,
    ): List<DisplayImage> {
        if (!isCertifiedRemoteRenreNexFeatureEnabled) return emptyList()
        return pharmacyLicenses.orEmpty().mapNotNull { license ->
            license.logoUrl?.takeIf { it.isNotBlank() }?.let { logo ->
                DisplayImage.RemoteImage(
                    imageUrl = logo,
                    fallbackImage = R.drawable.logo_delivery_pharmacy,
                    url = license.licenseUrl.orEmpty(),
                )
            }
        }
    }
}

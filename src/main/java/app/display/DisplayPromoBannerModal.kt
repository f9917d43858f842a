/*
 * Holds one banner's id, position and type, plus a modal that may be null.
 */
package app.display

import app.placement.BannerModal
import com.privomex.serp.api.api.model.restaurantsearch.BannerType

data class DisplayPromoBannerModal(
    val bannerId: String,
    val bannerPosition: Int,
    val bannerType: BannerType,
    val bannerModal: BannerModal?,
)

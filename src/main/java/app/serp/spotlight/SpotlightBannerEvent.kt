/*
 * Defines the banner events the logger records. Each subclass fixes its event name and carries the
 * banner fields that SpotlightBannerLogger turns into a details string.
 */
package app.serp.spotlight

import com.privomex.serp.api.api.model.restaurantsearch.BannerType

/**
 * Events representing banner lifecycle states, prefixed with SpotlightBanner for analytics
 */
sealed class SpotlightBannerEvent(val eventName: String) {
    /**
     * Only the banner ID goes into the details text for a successful load.
     */
    data class ImageLoadSuccess(
        val bannerId: String,
        val bannerType: BannerType
    ) : SpotlightBannerEvent("SpotlightBannerImageLoadSuccess")

    /**
     * errorMessage may be null, and the logger then leaves the error part out of the details.
     */
    data class ImageLoadError(
        val bannerId: String,
        val bannerTitle: String,
        val bannerType: BannerType,
        val imageUrl: String,
        val errorMessage: String?
    ) : SpotlightBannerEvent("SpotlightBannerImageLoadError")

    data class Displayed(
        val bannerId: String,
        val bannerType: BannerType,
        val bannerTitle: String
    ) : SpotlightBannerEvent("SpotlightBannerDisplayed")

    data class Clicked(
        val bannerId: String,
        val bannerType: BannerType,
        val bannerTitle: String
    ) : SpotlightBannerEvent("SpotlightBannerClicked")

    /**
     * The reason text is copied as is into the logged details.
     */
    data class Failed(
        val bannerId: String,
        val bannerType: BannerType,
        val reason: String
    ) : SpotlightBannerEvent("SpotlightBannerFailed")
}

/*
 * Holds the loaded promo banners and the modal now shown, if any.
 */
package app.promotions2

import app.search.PromoBanner
import functional.types.Option2 as Option

data class PromotionsState(
    val promoBanners: List<PromoBanner>,
    val promoBannerModal: Option<PromoBanner.DisplayModal>
)

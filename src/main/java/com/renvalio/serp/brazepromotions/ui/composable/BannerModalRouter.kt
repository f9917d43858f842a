package com.renvalio.serp.brazepromotions.ui.composable

import com.renvalio.serp.screen.ui.composable.statemachine.toBannerType
import fp.fold
import functional.types.Option2 as Option
import app.placement.BannerId
import app.placement.BannerModal
import app.search.PromoBanner

/**
 * Returns null for an empty option; otherwise maps the contained display modal.
 */
fun createBannerModal(
    bannerModal: Option<PromoBanner.DisplayModal>,
): BannerModal? {
    return bannerModal.fold(null) { mapBannerModalState(it) }
}

/**
 * The id comes from the nested modal; the banner type comes from the outer id.
 */
private fun mapBannerModalState(bannerModal: PromoBanner.DisplayModal): BannerModal {
    return BannerModal(
        BannerId(bannerModal.modal.id),
        bannerModal.id.toBannerType(),
        bannerModal.title,
        bannerModal.type,
    )
}

package com.renvalio.serp.brazepromotions.ui.composable

import com.renvalio.serp.screen.ui.composable.statemachine.toBannerType
import com.privomex.serp.api.api.model.restaurantsearch.BannerModalActionType
import fp.fold
import fp.map
import fp.none
import functional.types.Option2 as Option
import app.placement.ActionText
import app.placement.BannerId
import app.placement.BannerImageUrl
import app.placement.BannerLabel
import app.placement.BannerMessage
import app.placement.BannerModal
import app.placement.BannerModalAction
import app.placement.FilterAction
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
 * The id comes from the modal's card id; the banner type from the modal's banner style. The link
 * opens as the primary action and the secondary link as the secondary one, each with its text.
 */
private fun mapBannerModalState(bannerModal: PromoBanner.DisplayModal): BannerModal {
    return BannerModal(
        bannerId = BannerId(bannerModal.cardId.value),
        bannerType = toBannerType(bannerModal.bannerType),
        bannerPosition = bannerModal.position,
        title = BannerLabel(bannerModal.title?.value.orEmpty()),
        message = BannerMessage(bannerModal.message.fold("") { it.value }),
        imageUrl = bannerModal.imageUri.map { BannerImageUrl(it.value) },
        primaryAction = bannerModal.link.map { link ->
            BannerModalAction(BannerModalActionType.BUTTON, bannerModal.linkText.map { ActionText(it.value) }, FilterAction.Url(link.value), none())
        },
        secondaryAction = bannerModal.secondaryLink.map { link ->
            BannerModalAction(BannerModalActionType.LINK, bannerModal.secondaryLinkText.map { ActionText(it.value) }, FilterAction.Url(link.value), none())
        },
    )
}

/*
 * Maps the search screen state to the promo banner modal to show, if there is one. Only
 * ShowContent can yield a modal. It prefers the state's own promo banner modal and falls back to
 * the one fetched from the search API, and each source has its own mapper to
 * DisplayPromoBannerModal. rememberBrazeModalState holds the result in remembered mutable state
 * that starts with no modal.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.placement.BannerModal
import com.renvalio.serp.screen.ui.composable.statemachine.toBannerType
import fp.fold
import fp.isNone
import fp.some
import app.search.PromoBanner
import app.display.DisplayPromoBannerModal
import app.search.viewstate.SearchViewState

/**
 * A null promoBannerModal means no modal should be shown.
 */
internal fun toBrazeModalState(smState: SearchViewState) =
    BrazeModalState(promoBannerModal = toBrazeModalPresentation(smState))

private fun toBrazeModalPresentation(smState: SearchViewState): DisplayPromoBannerModal? =
    when (smState) {
        is SearchViewState.ShowContent -> {
            // The promo banner modal wins; otherwise fall back to the one fetched from the search API
            if (!smState.promoBannerModal.isNone()) {
                // Since the option is known to be non-empty, fold returns the mapped modal rather
                // than its null default.
                smState.promoBannerModal.fold(null) { bannerModal -> toBannerModalPresentation(bannerModal) }
            } else {
                // When both options are empty, fold returns null and no modal is shown.
                smState.promoBannerModalFetchedFromSearchApi.fold(null) { bannerModal -> toBrazeBannerPresentation(bannerModal) }
            }
        }
        else -> null
    }

/**
 * The banner type goes through toBannerType, and the modal is built by createBannerModal. The
 * search-API path instead passes both through unchanged.
 */
private fun toBannerModalPresentation(bannerModal: PromoBanner.DisplayModal): DisplayPromoBannerModal {
    return DisplayPromoBannerModal(
        bannerId = bannerModal.cardId.value,
        bannerPosition = bannerModal.position.value,
        bannerType = toBannerType(bannerModal.bannerType),
        bannerModal = createBannerModal(bannerModal.some())
    )
}

private fun toBrazeBannerPresentation(bannerModal: BannerModal): DisplayPromoBannerModal =
    DisplayPromoBannerModal(
        bannerId = bannerModal.bannerId.value,
        bannerPosition = bannerModal.bannerPosition.value,
        bannerType = bannerModal.bannerType,
        bannerModal = bannerModal
    )

/**
 * remember keeps the same holder across recompositions, starting with a null modal until a caller
 * assigns one.
 */
@Composable
internal fun rememberBrazeModalState() = remember { mutableStateOf(BrazeModalState(promoBannerModal = null)) }

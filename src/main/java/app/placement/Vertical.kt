/*
 * Gathers what one vertical page shows, from partners and sections to banners, carousels and web
 * views, plus a partner-to-auction id map and a selection state.
 */
package app.placement

import app.search.FilterOrigin
import functional.types.Option2 as Option

data class VerticalPage(
    val verticalId: VerticalId,
    val verticalTitle: LayoutHeader,
    val partners: List<Restaurant2>,
    val sections: List<Section>,
    val bannersContainers: List<BannerContainer>,
    val carousels: List<CarouselSection>,
    val contents: List<Layout>,
    val selection: SelectionState,
    val isHidden: Boolean,
    val type: Option<Any>,
    val heroImageUrl: Option<HeroImage>,
    val auctionPartners: Map<PartnerId2, AuctionId>,
    val webViewContainer: List<WebViewContainer>
) {
    sealed interface SelectionState {
        data object Unselected : SelectionState
        /**
         * Only the selected case records the optional origin of the filter input.
         */
        data class Selected(val filterInputType: Option<FilterOrigin>) : SelectionState
    }
}

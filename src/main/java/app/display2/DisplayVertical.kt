/*
 * Holds what is displayed for one vertical: its header and section titles, promo banners,
 * selection, landing and hidden flags, an optional hero image, auction ids keyed by partner, and
 * web view containers.
 */
package app.display2

import app.placement.AuctionId
import app.placement.HeroImage
import app.placement.LayoutHeader
import app.placement.LayoutTitle
import app.placement.PartnerId2
import app.placement.VerticalId
import app.placement.WebViewContainer
import functional.types.Option2

data class DisplayVertical(
    val verticalId: VerticalId,
    val verticalTitle: LayoutHeader,
    val sectionTitles: List<LayoutTitle>,
    val promoBanners: List<DisplayPromoBannerContainer>,
    val isSelected: Boolean,
    val isLanding: Boolean,
    val isBrandLanding: Boolean,
    val isHidden: Boolean,
    val heroImageUrl: Option2<HeroImage>,
    val auctionPartners: Map<PartnerId2, AuctionId>,
    val webViewContainer: List<WebViewContainer>
)

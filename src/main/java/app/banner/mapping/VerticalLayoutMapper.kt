/*
 * Assembles the VerticalPage screens from the default verticals layout. toVerticalLayouts walks
 * each vertical and fills its page from private helpers that pick child layouts by type. LIST
 * children give sections and partners, children with BANNER subtype give banner containers, and
 * WEBVIEW children give web view containers. Partners and banners are looked up in maps the caller
 * supplies, so ids without a match are dropped. Carousels come from
 * VerticalsLayoutMapper.createSections, which runs once and is then filtered per vertical.
 */
package app.banner.mapping

import app.placement.AuctionId
import app.placement.Banner
import app.placement.BannerContainer
import app.placement.BannerId
import app.placement.BannerPosition
import app.placement.CarouselId
import app.placement.CarouselTitle
import app.placement.HeroImage
import app.placement.LayoutHeader
import app.placement.LayoutTitle
import app.placement.Restaurant2 as Partner
import app.placement.PartnerId2 as PartnerId
import app.placement.VerticalId
import app.placement.VerticalPage
import app.placement.WebViewContainer
import com.privomex.serp.api.api.model.restaurantsearch.ApiAuction
import com.privomex.serp.api.api.model.restaurantsearch.ApiAuctionId
import com.privomex.serp.api.api.model.restaurantsearch.ApiCatalogueItem
import com.privomex.serp.api.api.model.restaurantsearch.ApiEnrichedListInfo
import com.privomex.serp.api.api.model.restaurantsearch.ApiHeroImageUrl
import com.privomex.serp.api.api.model.restaurantsearch.ApiLayout
import com.privomex.serp.api.api.model.restaurantsearch.ApiLayoutId
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantId
import com.privomex.serp.api.api.model.restaurantsearch.ApiVerticalsLayout
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import com.privomex.serp.api.api.model.textsearch.ApiProductId
import fp.fromNullable
import fp.map
import fp.none
import fp.some

/**
 * Each LIST child becomes a Section with its title, or an empty string when missing, and all its
 * child ids in order. Unlike toPartners, this does not filter child types.
 */
private fun listLayouts(verticalApiLayout: ApiLayout): List<app.placement.Section> =
    verticalApiLayout.contents?.filter {
        it.type == LayoutType.LIST
    }?.map {
        app.placement.Section(
            LayoutTitle(it.title?.value ?: ""),
            it.contents?.map { sectionPartner ->
                PartnerId(sectionPartner.id.value)
            } ?: emptyList(),
        )
    } ?: emptyList()

fun toVerticalLayouts(
    partners: List<Partner>,
    banners: Map<BannerId, Banner>,
    defaultLayout: ApiVerticalsLayout?,
    auction: Map<ApiLayoutId, ApiAuction>?,
    enrichedLists: Map<ApiLayoutId, ApiEnrichedListInfo>,
    isSerpInterruptersEnabled: Boolean,
    catalogueItems: Map<ApiProductId, ApiCatalogueItem>?,
): List<VerticalPage> {
    // associateBy keeps the last partner when a restaurantId repeats.
    val partnerMap = partners.associateBy { it.restaurantId }
    // Built once for all verticals; each page keeps only the sections whose verticalId equals its
    // own.
    val sections =
        VerticalsLayoutMapper.createSections(
            defaultLayout,
            enrichedLists,
            catalogueItems,
        )

    // With no default layout or no verticals, the result is an empty list of pages.
    return defaultLayout?.verticals?.mapIndexed { index, vertical ->
        VerticalPage(
            VerticalId(vertical.id.value),
            contents = VerticalsLayoutMapper.mapLayouts(vertical.contents, enrichedLists),
            auctionPartners = auction?.get(vertical.id)?.value.toAuctionMap(),
            verticalTitle = LayoutHeader(vertical.title?.value ?: ""),
            partners = vertical.toPartners(partnerMap),
            sections = listLayouts(vertical),
            bannersContainers = vertical.toBannerLayouts(banners),
            carousels = sections.filter { section -> section.verticalId == VerticalId(vertical.id.value) },
            // Only the first vertical starts out selected.
            selection =
                if (index == 0) {
                    VerticalPage.SelectionState.Selected(none())
                } else {
                    VerticalPage.SelectionState.Unselected
                },
            isHidden = vertical.hidden ?: false,
            type =
                when (vertical.subType) {
                    // VERTICAL_LANDING picks the landing style and LANDING the list style; any
                    // other subtype leaves type empty.
                    LayoutType.VERTICAL_LANDING -> some(app.placement.LandingStyle.Default)
                    LayoutType.LANDING -> some(app.placement.ListStyle.Default)
                    else -> none()
                },
            heroImageUrl = vertical.heroImageUrl?.let { HeroImage(it.value) }.fromNullable(),
            webViewContainer = vertical.toWebviewLayouts(isSerpInterruptersEnabled),
        )
    } ?: emptyList()
}

/**
 * Null auction data, whether the map is absent or has no entry for this vertical, gives an empty
 * map.
 */
private fun Map<ApiRestaurantId, ApiAuctionId>?.toAuctionMap(): Map<PartnerId, AuctionId> =
    this?.entries?.associate { (key, value) ->
        PartnerId(key.value) to AuctionId(value.value)
    } ?: emptyMap()

/**
 * Only children whose subType is BANNER become containers. Inside each one, BANNER-type entries
 * are resolved through banners, and ids missing from that map are skipped.
 */
private fun ApiLayout.toBannerLayouts(banners: Map<BannerId, Banner>): List<BannerContainer> =
    this.contents?.filter { it.subType == LayoutType.BANNER }
        ?.map {
            BannerContainer(
                CarouselId(it.id.value),
                it.type,
                it.subType.fromNullable(),
                it.contents?.filter {
                        bannerLayout ->
                    bannerLayout.type ==
                        LayoutType.BANNER
                }
                    ?.mapIndexedNotNull {
                            // The index counts every BANNER entry, including the ones later
                            // skipped, so positions can have gaps. With entries A, B and C where B
                            // is unknown, A gets position 0 and C gets position 2.
                            index,
                            banner,
                        ->
                        // The banner's modal records where the banner sits in its container.
                        banners[BannerId(banner.id.value)]?.let { banner ->
                            banner.copy(modal = banner.modal.map { modal ->
                                modal.copy(bannerPosition = BannerPosition(index))
                            })
                        }
                    } ?: emptyList(),
                it.focusedProperties.fromNullable(),
            )
        } ?: emptyList()

/**
 * When isSerpInterruptersEnabled is false the filter rejects every child, so the list is empty. A
 * missing ref, data or actions becomes an empty string.
 */
private fun ApiLayout.toWebviewLayouts(isSerpInterruptersEnabled: Boolean): List<WebViewContainer> =
    this.contents?.filter { isSerpInterruptersEnabled && it.type == LayoutType.WEBVIEW }
        ?.map {
            WebViewContainer(
                CarouselId(it.id.value),
                it.type,
                it.subType.fromNullable(),
                it.title?.let { apiTitle -> CarouselTitle(apiTitle.value) }.fromNullable(),
                some(it.ref ?: ""),
                it.data ?: "",
                it.actions ?: "",
            )
        } ?: emptyList()

/**
 * Collects RESTAURANT entries from all LIST children in layout order and resolves each through
 * partnerMap. Unknown ids are dropped, and a partner listed twice appears twice.
 */
private fun ApiLayout.toPartners(partnerMap: Map<PartnerId, Partner>): List<Partner> =
    this.contents?.filter { it.type == LayoutType.LIST }
        ?.flatMap { it.contents?.filter { list -> list.type == LayoutType.RESTAURANT } ?: emptyList() }
        ?.mapNotNull { partnerMap[PartnerId(it.id.value)] } ?: emptyList()

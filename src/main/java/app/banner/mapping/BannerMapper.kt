/*
 * Turns the search API's banner map into domain banners keyed by BannerId, dropping any banner
 * whose primary action yields no target. mapBanners picks an auction id for display-ad banners,
 * and buildBanner passes it to buildAction, then to buildTargets, which sends one target to
 * buildTarget and several to buildMultiTarget. The auction id ends up only in vertical,
 * partner-menu and vertical-and-filters targets. Modals go through buildModal and
 * buildModalAction, whose targets get no auction id, and mapTrackingInfo converts tracking data
 * for both kinds of action.
 */
package app.banner.mapping

import com.privomex.serp.api.api.model.restaurantsearch.ApiAuction
import com.privomex.serp.api.api.model.restaurantsearch.ApiBanner
import com.privomex.serp.api.api.model.restaurantsearch.ApiBannerAction
import com.privomex.serp.api.api.model.restaurantsearch.ApiBannerActionTarget
import com.privomex.serp.api.api.model.restaurantsearch.ApiBannerActionTrackingInfo
import com.privomex.serp.api.api.model.restaurantsearch.ApiBannerId
import com.privomex.serp.api.api.model.restaurantsearch.ApiBannerModal
import com.privomex.serp.api.api.model.restaurantsearch.ApiBannerModalAction
import com.privomex.serp.api.api.model.restaurantsearch.ApiLayoutId
import com.privomex.serp.api.api.model.restaurantsearch.BannerActionTargetType
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import app.placement.ActionText
import app.placement.AuctionId
import app.placement.Banner
import app.placement.BannerAction
import app.placement.BannerId
import app.placement.BannerImageUrl
import app.placement.BannerLabel
import app.placement.BannerMessage
import app.placement.BannerModal
import app.placement.BannerModalAction
import app.placement.BannerPosition
import app.placement.CampaignName
import app.placement.FilterAction
import app.placement.FilterId
import app.placement.PartnerId2 as PartnerId
import app.placement.PromoSource
import app.placement.TrackingInfo
import app.placement.VerticalId
import functional.types.Option2 as Option
import fp.map
import fp.none
import fp.toOption

/**
 * A null banners map gives an empty map. Each API id maps to at most one domain banner, and a
 * banner whose action cannot be built is left out.
 */
fun mapBanners(
    banners: Map<ApiBannerId, ApiBanner>?,
    auctions: Map<ApiLayoutId, ApiAuction>?,
): Map<BannerId, Banner> =
    banners?.mapNotNull { (apiBannerId, apiBanner) ->
        val bannerId = BannerId(apiBannerId.value)

        // Display ad banners take the auction id of the layout that shares the banner's id
        val auctionId =
            if (apiBanner.source.contains("displayAds", ignoreCase = true)) {
                // The first entry in the iteration order of the layout auction's value map is
                // used. A missing layout, value map or value falls through to none().
                auctions?.get(ApiLayoutId(apiBannerId.value))?.value?.values?.firstOrNull()?.value
                    ?.let { AuctionId(it).toOption() } ?: none()
            } else {
                none()
            }

        // The pair is dropped when buildBanner returns null, which happens only when the primary
        // action has no usable target.
        buildBanner(bannerId, apiBanner, auctionId)?.let { bannerId to it }
    }?.toMap().orEmpty()

/**
 * The result is null only when buildAction returns null. A missing or unbuildable modal does not
 * drop the banner.
 */
private fun buildBanner(
    bannerId: BannerId,
    apiBanner: ApiBanner,
    auctionId: Option<AuctionId>,
) = buildAction(apiBanner.action, auctionId)
    ?.let { action ->
        Banner(
            id = bannerId,
            source = PromoSource(apiBanner.source),
            type = apiBanner.type,
            title = BannerLabel(apiBanner.title),
            message = apiBanner.message.toOption().map { BannerMessage(it) },
            theme = apiBanner.theme,
            imageUrl = BannerImageUrl(apiBanner.imageUrl),
            primaryAction = action,
            modal = buildModal(bannerId, apiBanner.type, apiBanner.modal).toOption(),
            auctionId = auctionId,
        )
    }

/**
 * buildTargets is called with its default none(), so vertical and partner-menu targets reached
 * from a modal carry no auction id. The result is null when the targets give nothing.
 */
private fun buildModalAction(apiAction: ApiBannerModalAction) = buildTargets(apiAction.targets)?.let { target ->
    BannerModalAction(
        type = apiAction.type,
        text = apiAction.text.toOption().map { ActionText(it) },
        target = target,
        trackingInfo = apiAction.trackingInfo?.let { mapTrackingInfo(it) }.toOption(),
    )
}

/**
 * A null action is treated as an empty target list, so buildTargets returns null and the whole
 * banner is dropped.
 */
private fun buildAction(
    apiBannerAction: ApiBannerAction?,
    auctionId: Option<AuctionId>,
) = buildTargets(apiBannerAction?.targets.orEmpty(), auctionId)?.let { target ->
    BannerAction(
        text = apiBannerAction?.text.toOption().map { ActionText(it) },
        target = target,
        trackingInfo = apiBannerAction?.trackingInfo.toOption().map(::mapTrackingInfo),
    )
}

/**
 * Only VERTICAL and FILTER targets are considered here, and any with a null value are skipped.
 * URL, MODAL, PARTNER_MENU and COPY_CODE entries in a multi-target list are ignored.
 */
private fun buildMultiTarget(
    apiTargets: List<ApiBannerActionTarget>,
    auctionId: Option<AuctionId>,
): FilterAction? {
    val verticalIds = apiTargets
        .filter { it.type == BannerActionTargetType.VERTICAL }
        .mapNotNull { it.value?.let { value -> VerticalId(value) } }
    val filterIds = apiTargets
        .filter { it.type == BannerActionTargetType.FILTER }
        .mapNotNull { it.value?.let { value -> FilterId(value) } }

    return when {
        // Only the first vertical is kept, but every filter is. For example, [VERTICAL "a", FILTER
        // "x", FILTER "y"] gives VerticalAndFilters("a", ["x", "y"], auctionId), while [VERTICAL
        // "a", VERTICAL "b"] gives Vertical("a").
        verticalIds.isNotEmpty() && filterIds.isNotEmpty() ->
            FilterAction.VerticalAndFilters(verticalIds.first(), filterIds, auctionId)

        verticalIds.isNotEmpty() ->
            FilterAction.Vertical(verticalIds.first(), auctionId)

        // This branch drops the auction id, since Filters takes none.
        filterIds.isNotEmpty() ->
            FilterAction.Filters(filterIds)

        else -> null
    }
}

private fun buildModal(
    bannerId: BannerId,
    bannerType: BannerType,
    apiModal: ApiBannerModal?,
) = apiModal?.let { modal ->
    BannerModal(
        bannerId = bannerId,
        bannerType = bannerType,
        bannerPosition = BannerPosition(0),
        title = BannerLabel(modal.title),
        // Turn escaped "\n" sequences into real line breaks
        message = BannerMessage(modal.message.replace("\\n", "\n")),
        imageUrl = modal.imageUrl.toOption().map { BannerImageUrl(it) },
        primaryAction = modal.primaryAction?.let { buildModalAction(it) }.toOption(),
        secondaryAction = modal.secondaryAction?.let { buildModalAction(it) }.toOption(),
    )
}

/**
 * Every target type except MODAL and UNKNOWN needs a value and gives null when that value is null.
 * Because the when is used as an expression, adding an enum constant requires a new branch here.
 */
private fun buildTarget(
    apiTarget: ApiBannerActionTarget,
    auctionId: Option<AuctionId>,
) = when (apiTarget.type) {
    BannerActionTargetType.MODAL -> FilterAction.Modal

    BannerActionTargetType.URL -> apiTarget.value?.let { FilterAction.Url(it) }

    BannerActionTargetType.FILTER -> apiTarget.value?.let { FilterAction.Filters(listOf(FilterId(it))) }

    BannerActionTargetType.PARTNER_MENU -> apiTarget.value?.let { FilterAction.PartnerMenu(PartnerId(it), auctionId) }

    BannerActionTargetType.VERTICAL -> apiTarget.value?.let { FilterAction.Vertical(VerticalId(it), auctionId) }

    BannerActionTargetType.COPY_CODE -> apiTarget.value?.let { FilterAction.CopyCode(it) }

    BannerActionTargetType.UNKNOWN -> null
}

/**
 * For example, [URL "u"] goes to buildTarget and gives Url("u"), but [URL "u", COPY_CODE "c"] goes
 * to buildMultiTarget and gives null, since neither type is handled there. An empty list gives
 * null.
 */
private fun buildTargets(
    apiTargets: List<ApiBannerActionTarget>,
    auctionId: Option<AuctionId> = none(),
) =
    when {
        apiTargets.size == 1 -> buildTarget(apiTargets[0], auctionId)
        apiTargets.size > 1 -> buildMultiTarget(apiTargets, auctionId)
        else -> null
    }

/**
 * Null filters become an empty list rather than an absent value.
 */
private fun mapTrackingInfo(trackingInfo: ApiBannerActionTrackingInfo): TrackingInfo =
    TrackingInfo(
        vertical = trackingInfo.vertical.toOption().map { VerticalId(it) },
        filters = trackingInfo.filters.orEmpty().map { FilterId(it) },
        campaignName = trackingInfo.campaignName.toOption().map { CampaignName(it) },
    )

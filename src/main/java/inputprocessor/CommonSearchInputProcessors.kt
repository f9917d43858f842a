/*
 * Turns search-screen inputs into actions for the restaurant search state machine, or into the
 * enum values other layers expect. The address and scheduled-time functions are suspending: each
 * reads the latest recent search and/or the stored scheduled time from its use case, builds one
 * domain action and hands it to the state machine through ifSomeSuspend. The other functions are
 * pure: one maps a banner's filter action to a SerpAction, and the rest map enums between modules.
 */
package inputprocessor

import address.AddressPromptType
import app.config2.CountryCode
import app.geocoding.getDisplayText
import app.model2.Location2
import app.navigation.destinations.toSearchItemUiModel
import app.placement.BannerId
import app.placement.FilterAction
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.PromoBanner.DeepLink as Deeplink
import app.search.FormattedSearchAddress
import app.search.PartnerMenuScreen2
import app.search.PromoBanner
import app.search.PromoBannerDeeplink2
import app.search.ScreenPresentation
import app.search.domain.ChangeLocation
import app.search.domain.ChangeLocationAndScheduledTime
import app.search.domain.ChangeSelectedScheduledTime
import app.search.domain.EnableFilters
import app.search.domain.EnableVertical
import app.search.domain.EnableVerticalAndFilters
import app.search.domain.NavigationEvent as OpenScreen
import app.search.domain.SelectPromoBannerAction as SelectBanner
import app.search.domain.SerpAction
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import datetime.picker.ManageScheduledDateTimeUseCase
import fp.fromNullable
import fp.ifSomeSuspend
import fp.none
import functional.types.Option2
import restaurant.sorting.SortingType
import search.query.SearchSort

/**
 * Reads the latest recent search, turns it into display text and a location, and dispatches
 * ChangeLocation. It returns without dispatching when there is no recent search or its display
 * text is null.
 */
internal suspend fun changeAddress(
    getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
    stateMachine: Option2<RestaurantSearchStateMachine>,
) {
    val mostRecentSearch: RecentSearch? = getMostRecentSearchUseCase.getLatestRecentSearch()
    // The elvis return covers both a null search and null display text, so nothing after this line
    // runs unless an address string exists.
    val formattedSearchAddress: String =
        mostRecentSearch?.getDisplayText(countryCode, isDisplayLinesEnabled) ?: return
    val searchQuery = toSearchItemUiModel(mostRecentSearch)
    // Coordinates take priority: a search with a position becomes LatLng from its latitude and
    // longitude. A search without a position falls back to a Slug built from postcodeOrSlug.
    val location: Location2 = searchQuery.position?.let {
        Location2.LatLng(
            latitude = it.latitude,
            longitude = it.longitude,
        )
    } ?: Location2.Slug(
        value = searchQuery.postcodeOrSlug,
    )

    // Dispatch happens only inside ifSomeSuspend, so this function relies on that helper to decide
    // whether a state machine is available.
    stateMachine.ifSomeSuspend {
        it.dispatch(
            ChangeLocation(
                location = location,
                formattedSearchAddress = FormattedSearchAddress(value = formattedSearchAddress),
            )
        )
    }
}

/**
 * Same address handling as changeAddress, but dispatches ChangeLocationAndScheduledTime, so the
 * location and the scheduled time change in one action.
 */
internal suspend fun changeAddressAndSelectedScheduledTime(
    manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase,
    getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
    stateMachine: Option2<RestaurantSearchStateMachine>,
) {
    val mostRecentSearch: RecentSearch? = getMostRecentSearchUseCase.getLatestRecentSearch()
    // The scheduled time is loaded before the address check below. The use case is therefore
    // called even when the function then returns early without dispatching.
    val (confirmedIsoTime, formattedDisplayTime) = manageScheduledDateTimeUseCase.loadSelectedScheduledTime()
    val formattedSearchAddress: String =
        mostRecentSearch?.getDisplayText(countryCode, isDisplayLinesEnabled) ?: return
    val searchQuery = toSearchItemUiModel(mostRecentSearch)
    val location: Location2 = searchQuery.position?.let {
        Location2.LatLng(
            latitude = it.latitude,
            longitude = it.longitude,
        )
    } ?: Location2.Slug(
        value = searchQuery.postcodeOrSlug,
    )

    stateMachine.ifSomeSuspend {
        it.dispatch(
            ChangeLocationAndScheduledTime(
                location = location,
                formattedSearchAddress = FormattedSearchAddress(value = formattedSearchAddress),
                scheduledDateTime = confirmedIsoTime.fromNullable(),
                formattedScheduledDateTime = formattedDisplayTime.fromNullable()
            )
        )
    }
}

/**
 * The result is null only for CopyCode. Each other FilterAction subtype yields exactly one action.
 * Every filter- or vertical-enabling action is tagged with ScreenPresentation.BANNER as its
 * source. bannerId is used only by the Modal and Url cases, and bannerType only by the Url case.
 */
internal fun toBannerActionTarget(
    bannerActionTarget: FilterAction,
    bannerId: String,
    bannerType: BannerType
): SerpAction? =
    when (bannerActionTarget) {
        is FilterAction.PartnerMenu -> OpenScreen(
            backNavigation = PartnerMenuScreen2(
                partnerId = bannerActionTarget.partnerId,
                false,
                auctionId = bannerActionTarget.auctionId,
                carouselId = none(),
            )
        )

        // Copy-code banners trigger no SERP action
        is FilterAction.CopyCode -> null
        is FilterAction.Filters -> EnableFilters(
            filters = bannerActionTarget.filterIds,
            filterSource = ScreenPresentation.BANNER,
        )

        is FilterAction.Modal -> SelectBanner(BannerId(bannerId))
        is FilterAction.Url -> bannerActionTarget.url.let { url ->
            OpenScreen(
                PromoBannerDeeplink2(
                    deeplink = Deeplink(value = url),
                    bannerId = BannerId(bannerId),
                    bannerType = mapBannerType(bannerType),
                )
            )
        }

        is FilterAction.Vertical -> EnableVertical(
            verticalId = bannerActionTarget.verticalId,
            filterSource = ScreenPresentation.BANNER,
            auctionId = bannerActionTarget.auctionId,
        )

        is FilterAction.VerticalAndFilters -> EnableVerticalAndFilters(
            verticalId = bannerActionTarget.verticalId,
            filters = bannerActionTarget.filterIds,
            filterSource = ScreenPresentation.BANNER,
            auctionId = bannerActionTarget.auctionId,
        )
    }

/**
 * Exhaustive when expression with no else branch: adding a BannerType entry stops compilation
 * until it is mapped here. UNKNOWN becomes PROMO_UNDEFINED; the other entries map to matching
 * names.
 */
internal fun mapBannerType(bannerType: BannerType) =
    when (bannerType) {
        BannerType.SLIM_BOLD -> PromoBanner.BannerType.BANNER_SLIM_BOLD
        BannerType.SLIM_CTA -> PromoBanner.BannerType.BANNER_SLIM_CTA
        BannerType.SLIM_INFO -> PromoBanner.BannerType.BANNER_SLIM_INFO
        BannerType.PASTEL -> PromoBanner.BannerType.PASTEL
        BannerType.UNKNOWN -> PromoBanner.BannerType.PROMO_UNDEFINED
        BannerType.TALL_AND_WIDE -> PromoBanner.BannerType.TALL_AND_WIDE
    }

/**
 * Converts a proximity-warning action into the address prompt type. This when expression is also
 * exhaustive.
 */
internal fun mapLocationTooltipType(locationTooltipType: ProximityWarningAction) =
    when (locationTooltipType) {
        ProximityWarningAction.PROXIMITY_WARNING -> AddressPromptType.PROXIMITY_WARNING
        ProximityWarningAction.NEARBY_ADDRESS_CANDIDATE -> AddressPromptType.NEARBY_ADDRESS_CANDIDATE
        ProximityWarningAction.AUTO_SWITCH_WITH_UNDO -> AddressPromptType.AUTO_SWITCH_WITH_UNDO
        // NONE produces the same prompt type as PROXIMITY_WARNING, so callers cannot tell the two
        // apart from the result.
        ProximityWarningAction.NONE -> AddressPromptType.PROXIMITY_WARNING
    }

/**
 * One-to-one mapping of all five search sort options. A new SearchSort entry must be added here
 * before the code compiles.
 */
internal fun mapSortingType(sortingType: SearchSort): SortingType =
    when (sortingType) {
        SearchSort.BEST_MATCH -> SortingType.BEST_MATCH
        SearchSort.NEAREST -> SortingType.NEAREST
        SearchSort.RATING -> SortingType.RATING
        SearchSort.MIN_ORDER -> SortingType.MIN_ORDER
        SearchSort.DELIVERY_FEE -> SortingType.DELIVERY_FEE
    }

/**
 * Reloads the stored scheduled time and dispatches only ChangeSelectedScheduledTime, leaving the
 * location untouched. Unlike the address functions, it has no early return, so it dispatches even
 * when both values it loaded are null.
 */
internal suspend fun onSelectedScheduledDateTimeChanged(
    manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase,
    stateMachine: Option2<RestaurantSearchStateMachine>,
) {
    val (confirmedIsoTime, formattedDisplayTime) = manageScheduledDateTimeUseCase.loadSelectedScheduledTime()

    stateMachine.ifSomeSuspend {
        it.dispatch(
            ChangeSelectedScheduledTime(
                scheduledDateTime = confirmedIsoTime.fromNullable(),
                formattedScheduledDateTime = formattedDisplayTime.fromNullable(),
            )
        )
    }
}

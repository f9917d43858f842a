/*
 * Builds the StateMachineConfiguration that seeds the search state machine from a launching Intent
 * and the app's dependency accessor. createStateMachineConfiguration first resolves a SearchQuery
 * from the intent, and may replace its location with the most recent search. It then derives the
 * location, address title, initial filters, sort and tooltip from that query. Most feature flags
 * are read once at creation, but two are wrapped in lambdas that query the feature on each call.
 * Private mappers convert search-query types into the state machine's own types.
 */
package com.renvalio.serp.screen.ui.composable.statemachine

import address.AddressPromptType
import address.RecentSearch as DeliveryAddress
import functional.types.Option2 as Option
import app.search.AppLanguage
import app.search.BuildType
import app.search.FeatureFlags
import app.search.FormattedSearchAddress
import app.search.InitialFiltersSelection
import app.search.LazyFeatureFlags
import java.time.Clock
import java.time.ZoneId
import android.content.Intent
import com.privomex.serp.api.api.model.TextSearchQuery
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import com.renvalio.serp.screen.ui.composable.wrapRecentSearch
import app.config2.CountryCode
import app.geocoding.getDisplayText
import restaurant.sorting.SortingType
import app.search.TestPartnersPassphrase
import app.search.ToggleMode
import app.search.UnderstandingFees
import app.recentsearch.manager.RecentSearchManager
import app.model2.Location2 as Location
import app.placement.FilterId
import app.placement.VerticalId
import app.core.currentLanguageCode
import app.di3.AppDependencies
import app.search.query.SearchQueryMapper
import app.auth6.userDetails
import app.navigation.destinations.toSearchItemUiModel
import fp.getOrElse
import fp.map
import fp.none
import fp.some
import fp.toOption
import search.query.SearchQuery
import search.query.SearchSort

/**
 * Snapshot of everything the state machine needs at start. Option fields are none when the
 * resolved query carried no value for them, and globalUserId is null when the auth state has no
 * user details.
 */
public data class StateMachineConfiguration(
    val location: Location,
    val locationFromDeeplink: Boolean,
    val formattedSearchAddress: FormattedSearchAddress,
    val appLanguage: AppLanguage,
    val initialFiltersSelection: Option<InitialFiltersSelection>,
    val featureFlags: FeatureFlags,
    val lazyFeatureFlags: LazyFeatureFlags,
    val buildType: BuildType,
    val locationTooltip: Option<AddressPromptType>,
    val recentSearch: Option<DeliveryAddress>,
    val anonymousUserId: String,
    val globalUserId: String?,
    val clock: Clock,
    val timeZone: ZoneId,
)

/**
 * Always returns some, even when every field inside is none. Both filter lists are built from the
 * same selectedFilters, and an empty list becomes none rather than an empty some. A true
 * isDeliveryToggleSelected maps to DELIVERY, false maps to COLLECTION, and an absent value leaves
 * the toggle mode none.
 */
private fun createSearchState(searchQuery: SearchQuery): Option<InitialFiltersSelection> {
    return InitialFiltersSelection(
        verticalId = searchQuery.verticalId.toOption().map { VerticalId(it) },
        deliveryCollectionToggleMode = searchQuery.isDeliveryToggleSelected.toOption()
            .map { if (it) ToggleMode.DELIVERY else ToggleMode.COLLECTION },
        applicableFilters = searchQuery.selectedFilters.toFilterStates(),
        refineAndHiddenFilters = searchQuery.selectedFilters.toFilterStates(),
        sortingType = searchQuery.selectedSort.toOption().map { it.toExSortType() },
        textSearchQuery = searchQuery.dishQuery.toOption().map { TextSearchQuery(it) }
    ).some()
}

/**
 * Suspends while reading the most recent search and feature flags. The search query is resolved
 * first because location, address title, initial filters, tooltip and recent-search CTA all come
 * from it, so a fallback to the last search shows up in each of them.
 */
suspend fun createStateMachineConfiguration(
    intent: Intent,
    searchEntryPointAccessor: AppDependencies
): StateMachineConfiguration {
    val searchQuery = getSearchQuery(
        intent = intent,
        serpLinkingPreferExistingLocationFeatureEnabled = searchEntryPointAccessor.serpLinkingPreferExistingLocationFeature
            .isFeatureEnabledSafe(),
        recentSearchManager = searchEntryPointAccessor.recentSearchManager,
        countryCode = searchEntryPointAccessor.countryCode,
        isDisplayLinesEnabled = searchEntryPointAccessor.locationUseDisplayLinesFeature.isFeatureEnabledSafe()
    )
    val location = toLocationSearchQuery(searchQuery = searchQuery)
    // An intent without the deeplink extra counts as not launched from a deeplink.
    val launchedFromDeeplink = intent.isLaunchedFromDeeplink()
    val formattedSearchAddress = FormattedSearchAddress(searchQuery.title)

    val supportedAppLanguage =
        AppLanguage(
            code = searchEntryPointAccessor.languageRepository.stateFlow.currentLanguageCode()
        )
    val initalFilters = createSearchState(searchQuery = searchQuery)

    val featureFlags = initialiseFeatureFlags(searchEntryPointAccessor)
    val proximityFlags = createProximityFlags(searchEntryPointAccessor)

    val buildType =
        if (searchEntryPointAccessor.jetBuildConfig.isDebug) BuildType.DEBUG else BuildType.RELEASE

    // anonymousUserId comes from the INSTALL_ID shared preference and becomes an empty string when
    // that key is absent. globalUserId is read from the auth state once, at this moment.
    return StateMachineConfiguration(
        location = location,
        locationFromDeeplink = launchedFromDeeplink,
        formattedSearchAddress = formattedSearchAddress,
        appLanguage = supportedAppLanguage,
        initialFiltersSelection = initalFilters,
        featureFlags = featureFlags,
        lazyFeatureFlags = proximityFlags,
        buildType = buildType,
        locationTooltip = searchQuery.locationTooltipType.toProximityTooltips(),
        recentSearch = wrapRecentSearch(searchQuery.alternativeSearchLocationForTooltipCta),
        globalUserId = searchEntryPointAccessor.sessionProvider.getAuthState().userDetails?.platformUserIdGlobal,
        anonymousUserId = searchEntryPointAccessor
            .sharedPreferences
            .getString("INSTALL_ID", "")
            ?: "",
        clock = searchEntryPointAccessor.clock,
        timeZone = searchEntryPointAccessor.zoneId
    )
}

/**
 * Coordinates win over the slug. A query with position latitude 51.5 and longitude -0.1 yields
 * LatLng(51.5, -0.1) even if postcodeOrSlug is also set; only a null position falls back to
 * Slug(postcodeOrSlug).
 */
private fun toLocationSearchQuery(searchQuery: SearchQuery): Location {
    return searchQuery.position?.let {
        Location.LatLng(
            latitude = it.latitude,
            longitude = it.longitude
        )
    } ?: run {
        Location.Slug(
            value = searchQuery.postcodeOrSlug
        )
    }
}

private suspend fun getSearchQuery(
    intent: Intent,
    serpLinkingPreferExistingLocationFeatureEnabled: Boolean,
    recentSearchManager: RecentSearchManager,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean
): SearchQuery {
    var searchQuery = SearchQueryMapper.fromIntent(intent = intent)
    // The intent's request to keep an existing location takes effect only when the linking feature
    // flag is also on.
    val preferExistingLocation = searchQuery.preferExistingLocation && serpLinkingPreferExistingLocationFeatureEnabled
    // Take the location of the most recent search when requested
    if (searchQuery.isMostRecentSearch || preferExistingLocation) {
        val recentSearch = recentSearchManager.getMostRecentSearch()
        val searchItemUiModel = recentSearch?.let { search ->
            toSearchItemUiModel(search)
        }

        // With no stored search, or no UI model for it, the intent's query is returned unchanged.
        // Otherwise only postcodeOrSlug, position and title are replaced, so filters, sort and
        // dish query from the intent are kept.
        searchItemUiModel?.let {
            searchQuery = searchQuery.copy(
                postcodeOrSlug = it.postcodeOrSlug,
                position = it.position,
                title = recentSearch.getDisplayText(
                    countryCode = countryCode,
                    isDisplayLinesEnabled = isDisplayLinesEnabled,
                ),
            )
        }
    }

    return searchQuery
}

/**
 * Reads each flag once, so the returned FeatureFlags does not follow later changes. The
 * test-partners passphrase is looked up by its string key.
 */
private suspend fun initialiseFeatureFlags(accessor: AppDependencies): FeatureFlags {
    val passphrase = accessor.serpShowTestRestaurantsPassphraseFeature
        .getFeatureStringSafe("feature_serp_show_test_restaurants_passphrase")
    val restaurantsPassphrase = TestPartnersPassphrase(passphrase)
    val configuration = accessor.serpAutoRefreshThresholdFeature.getAutoRefreshThreshold()
    val disablePromotedPlacement = accessor.promotedLimitZeroFeature.isFeatureEnabledSafe()
    val unifiedTopRankEnabled = accessor.unifiedTopRankFeature.isFeatureEnabledSafe()
    val serpSnowplow = accessor.serpSnowplowFeature.isFeatureEnabledSafe()
    val sponsoredTag = accessor.sponsoredTagFeature.isFeatureEnabledSafe()
    val multiCardBanners = accessor.multiCardBannersFeature.isFeatureEnabledSafe()
    // The header flag is only considered when multi-card banners are on; with them off this is false
    // whatever the header flag says.
    val promoBannersFromSearchApi =
        if (multiCardBanners) accessor.multiCardTmpHeaderFeature.isFeatureEnabledSafe() else false
    val branded = accessor.brandedExperienceFeature.isFeatureEnabledSafe()
    val smartSearchPrompt = accessor.serpSmartSearchPromptFeature.isFeatureEnabledSafe()
    // This value is read from the display-lines location feature and passed on as
    // isDisplayLinesEnabled, the same feature getSearchQuery consults for the address title.
    val unifiedTopRank = accessor.locationUseDisplayLinesFeature.isFeatureEnabledSafe()
    val applyRefineFilters = accessor.applyRefineFiltersFeature.isFeatureEnabledSafe()
    val serpInterruptersFeatureEnabled = accessor.serpInterruptersFeature.isFeatureEnabledSafe()
    val scheduledHeaderImagesFeatureEnabled = accessor.scheduledHeaderImagesFeature.isFeatureEnabledSafe()
    // Absent understanding-fees strings become empty strings rather than being left out.
    val understandingFees = UnderstandingFees(
        infoSectionTitle = accessor.understandingFeesFeature.getInfoSectionTitle().getOrElse(""),
        helpCenterEntryId = accessor.understandingFeesFeature.getHelpCenterEntryId().getOrElse(""),
        helpCenterEntryType = accessor.understandingFeesFeature.getHelpCenterEntryType().getOrElse(""),
        shouldHideOnFilteredState = accessor.understandingFeesFeature.shouldHideOnFilteredState()
    )
    return FeatureFlags(
        showTestPartnersPassphrase = restaurantsPassphrase,
        partnerListAutoRefreshThreshold = configuration,
        disablePromotedPlacementData = disablePromotedPlacement,
        unifiedTopRankEnabled = unifiedTopRankEnabled,
        isSnowplowEnabled = serpSnowplow,
        isCarouselSponsoredTagEnabled = sponsoredTag,
        isPromoBannersFetchedFromSearchApiEnabled = promoBannersFromSearchApi,
        brandedExperienceEnabled = branded,
        isSmartSearchPromptFeatureEnabled = smartSearchPrompt,
        isDisplayLinesEnabled = unifiedTopRank,
        applyRefineFiltersOnCarousels = applyRefineFilters,
        isSerpInterruptersEnabled = serpInterruptersFeatureEnabled,
        isMenuScheduledHeaderImagesEnabled = scheduledHeaderImagesFeatureEnabled,
        understandingFeesFeature = understandingFees,
    )
}

private fun createProximityFlags(accessor: AppDependencies): LazyFeatureFlags {
    // Evaluated on demand, not when the configuration is created
    val landingVerticalFeature: () -> Boolean = { accessor.landingVerticalFeature.isFeatureEnabled() }
    val itemLevelCarouselFeature: () -> Boolean = { accessor.itemLevelCarouselFeature.isFeatureEnabled() }

    // Each call of these lambdas queries its feature again, so the state machine can see a value
    // different from the one at startup.
    return LazyFeatureFlags(
        isLandingVerticalEnabled = landingVerticalFeature,
        isItemLevelCarouselEnabled = itemLevelCarouselFeature
    )
}

private fun Intent.isLaunchedFromDeeplink(): Boolean =
    getBooleanExtra("com.renvalio.app.extras.LAUNCHED_FROM_DEEPLINK", false)

/**
 * An empty selection maps to none, so an empty list is never wrapped. For example, ["a", "b"]
 * becomes some([FilterId("a"), FilterId("b")]).
 */
private fun List<String>.toFilterStates(): Option<List<FilterId>> =
    if (isEmpty()) fp.none() else this.map {
        FilterId(it)
    }.some()

/**
 * Three actions map to the prompt type of the same name. NONE and a missing action both give none,
 * so no location tooltip is configured.
 */
private fun ProximityWarningAction?.toProximityTooltips(): Option<AddressPromptType> {
    return when (this) {
        ProximityWarningAction.PROXIMITY_WARNING -> {
            AddressPromptType.PROXIMITY_WARNING.some()
        }

        ProximityWarningAction.NEARBY_ADDRESS_CANDIDATE -> {
            AddressPromptType.NEARBY_ADDRESS_CANDIDATE.some()
        }

        ProximityWarningAction.AUTO_SWITCH_WITH_UNDO -> {
            AddressPromptType.AUTO_SWITCH_WITH_UNDO.some()
        }

        ProximityWarningAction.NONE, null -> {
            none()
        }
    }
}

/**
 * One-to-one mapping by name; toSortingType in the utils file maps back with the inverse table.
 */
private fun SearchSort.toExSortType(): SortingType =
    when (this) {
        SearchSort.BEST_MATCH -> SortingType.BEST_MATCH
        SearchSort.DELIVERY_FEE -> SortingType.DELIVERY_FEE
        SearchSort.MIN_ORDER -> SortingType.MIN_ORDER
        SearchSort.RATING -> SortingType.RATING
        SearchSort.NEAREST -> SortingType.NEAREST
    }

package app.filters

import com.privomex.serp.api.api.model.TextSearchQuery
import com.privomex.serp.api.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.privomex.serp.api.api.model.textsearch.ApiTextSearchResponse
import com.privomex.serp.api.filtering.applicableFiltersOf
import com.privomex.serp.api.filtering.hiddenFiltersOf
import com.privomex.serp.api.filtering.refineFiltersOf
import app.coroutine.DispatcherSet as CoroutineDispatchers
import domain.PartnerId
import domain.ReferenceTemplate
import app.placement.SearchResponse
import app.impression.ErrorDetails
import errors.ErrorType
import errors.errorDetailsOf
import filterdata.FilterData
import fputils.flatMap
import fputils.fold
import fputils.getOrElse
import fputils.left
import fputils.map
import fputils.mapOrElse
import fputils.none
import fputils.some
import functional.types.Either
import functional.types.Option2 as Option
import kotlinx.coroutines.withContext
import listdata.ListData
import network.NetworkCallError
import promptdata.PromptState
import prompting.mapPromptsToVerticals
import prompts.PromptsResponse
import restaurants.defaultScheduledDateTime
import restaurants.defaultScheduledTimeZone
import restaurants.searchRestaurants
import searchapi.DateTimeParam
import searchapi.LanguageCode
import searchapi.Location
import searchapi.ParsingError
import searchapi.ResponseMetadata
import app.search.ScheduledDateTime
import searchapi.ScheduledTimeZone
import searchapi.SearchOptions
import searchapi.ServiceType
import app.model2.Tenant
import searchapi.TimeZoneParam
import searchprefs.OptInPromptStatus
import searchprefs.RecentSearch
import app.search.domain.SearchState
import app.search.AppLanguage
import serp.AppliedUxDetail
import app.search.BuildType
import app.search.DeliveryCollectionToggleData
import serp.DroneDeliveryInfo
import serp.ErrorCode
import serp.ErrorSource
import app.search.FeatureFlags
import serp.FetchData
import serp.FilterSearchHint
import serp.FilterSearchQuery
import serp.FilterStatus
import app.search.InitialFiltersSelection
import app.search.TextSearchData
import restaurant.sorting.SortingType
import statemachine.ChangedState
import statemachine.State
import storage.KeyValueRepository
import verticalselection.filterVerticals
import verticalselection.selectedVerticalIdOf

/** Combines the result of the network search call into the next SEARCH state (either Content or Error) */
private fun buildSearchState(
    data: FetchData,
    featureFlags: FeatureFlags,
    eitherSearchResponse: Either<NetworkCallError, SearchResponse>,
    renvaLioUserId: Option<String>,
    listComponentIdGenerator: () -> String,
    currentTime: () -> Option<ScheduledDateTime>,
    performPromptsCall: () -> PromptsResponse
): SearchState {
    // There are three outcomes. A Left becomes an Error built from the call error. A Right with no
    // verticals also becomes an Error, because Content needs at least one vertical to pick a
    // selected vertical id. Any other Right becomes Content.
    return eitherSearchResponse.fold(
        { networkCallError -> buildErrorState(data, networkCallError) },
        { searchResponse ->
            if (searchResponse.verticals.isEmpty()) {
                buildNoVerticalsErrorState(data)
            } else {
                buildContentState(data, featureFlags, searchResponse, renvaLioUserId, listComponentIdGenerator, currentTime, performPromptsCall)
            }
        }
    )
}

private suspend fun fetchPartners(
    data: FetchData,
    featureFlags: FeatureFlags,
    buildType: BuildType,
    keyValueRepository: KeyValueRepository,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: suspend (Location.PostalCodeOrLocationSlug, ServiceType, Tenant, LanguageCode, DateTimeParam, TimeZoneParam, SearchOptions) -> Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, ResponseMetadata>>,
    performRestaurantSearchApiCallUsingLatLng: suspend (Location.LatLng, ServiceType, Tenant, LanguageCode, DateTimeParam, TimeZoneParam, SearchOptions) -> Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, ResponseMetadata>>,
    performTextSearchApiCall: suspend (TextSearchQuery, Location.LatLng, Tenant, LanguageCode, Int, DateTimeParam, TimeZoneParam) -> Either<NetworkCallError, Pair<ApiTextSearchResponse, ResponseMetadata>>,
    logRestaurantsParsingErrors: suspend (Set<ParsingError>) -> Unit,
    coroutineDispatchers: CoroutineDispatchers,
    currentTime: () -> Option<ScheduledDateTime>,
    currentTimeZone: () -> Option<ScheduledTimeZone>
): Either<NetworkCallError, SearchResponse> {
    val location = data.location
    val textSearchQuery = data.textSearchData.query
    val tenant = data.tenant
    val languageCode = LanguageCode(data.appLanguage.code)
    // A DEBUG build is always treated as debug. Any other build reads the stored flag from the
    // key-value repository.
    val isDebugBuild = checkDebugBuildFlag(buildType, keyValueRepository, coroutineDispatchers)
    // The literal 300 here is separate from the 300 stored in FetchData, so changing one does not
    // change the other. currentTime and currentTimeZone fall back to the restaurants defaults when
    // they return None.
    return searchRestaurants(
        location,
        textSearchQuery,
        data.deliveryCollectionToggleData.toggleMode.toBoolean(),
        tenant,
        languageCode,
        300,
        isDebugBuild,
        featureFlags.isBrandedExperienceEnabled,
        featureFlags.isDisablePromotedPlacementData,
        performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
        performRestaurantSearchApiCallUsingLatLng,
        performTextSearchApiCall,
        logRestaurantsParsingErrors,
        featureFlags.isSerpInterruptersEnabled,
        featureFlags.isSmartSearchPromptFeatureEnabled,
        data.partnersWithDroneDelivery,
        currentTime().mapOrElse(defaultScheduledDateTime()) { it },
        currentTimeZone().mapOrElse(defaultScheduledTimeZone()) { it }
    )
}

private suspend fun checkDebugBuildFlag(
    buildType: BuildType,
    keyValueRepository: KeyValueRepository,
    coroutineDispatchers: CoroutineDispatchers
): Boolean {
    // This check runs on the calling io context inside fetchPartners, before the search request is
    // made.
    return if (buildType == BuildType.DEBUG) {
        true
    } else {
        readDebugFlag(keyValueRepository, coroutineDispatchers)
    }
}

suspend fun fetchPartnersAndSwitchToShowContentOrShowErrorState(
    initialState: State<out SearchState>,
    isPartnerListRefreshing: Boolean,
    featureFlags: FeatureFlags,
    buildType: BuildType,
    appLanguage: AppLanguage,
    keyValueRepository: KeyValueRepository,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: suspend (Location.PostalCodeOrLocationSlug, ServiceType, Tenant, LanguageCode, DateTimeParam, TimeZoneParam, SearchOptions) -> Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, ResponseMetadata>>,
    performRestaurantSearchApiCallUsingLatLng: suspend (Location.LatLng, ServiceType, Tenant, LanguageCode, DateTimeParam, TimeZoneParam, SearchOptions) -> Either<NetworkCallError, Pair<ApiRestaurantSearchResponse, ResponseMetadata>>,
    performTextSearchApiCall: suspend (TextSearchQuery, Location.LatLng, Tenant, LanguageCode, Int, DateTimeParam, TimeZoneParam) -> Either<NetworkCallError, Pair<ApiTextSearchResponse, ResponseMetadata>>,
    logRestaurantsParsingErrors: suspend (Set<ParsingError>) -> Unit,
    readPartnersWithDroneDelivery: suspend () -> Map<PartnerId, DroneDeliveryInfo>,
    renvaLioUserId: Option<String>,
    coroutineDispatchers: CoroutineDispatchers,
    performPromptsCall: () -> PromptsResponse,
    recentSearch: Option<RecentSearch>,
    fetchAndProcessReferenceTemplate: (ReferenceTemplate) -> Option<String>,
    listComponentIdGenerator: () -> String,
    currentTime: () -> Option<ScheduledDateTime>,
    currentTimeZone: () -> Option<ScheduledTimeZone>
): ChangedState<SearchState> {
    // The drone-delivery map is reduced to its key set. Only partner ids are carried into
    // FetchData and on to the search call.
    val data = withContext(coroutineDispatchers.default) {
        val partnersWithDroneDelivery = readPartnersWithDroneDelivery().keys
        getDataForFetchingPartners(
            initialState,
            keyValueRepository,
            coroutineDispatchers,
            partnersWithDroneDelivery,
            isPartnerListRefreshing,
            appLanguage,
            recentSearch
        )
    }

    // Any Exception thrown by the search call is caught here and turned into a Left
    // UnexpectedCallError, so the caller always gets an Error or Content state instead of an
    // exception. The call runs on the io dispatcher.
    val searchApiResponse = withContext(coroutineDispatchers.io) {
        try {
            fetchPartners(
                data,
                featureFlags,
                buildType,
                keyValueRepository,
                performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
                performRestaurantSearchApiCallUsingLatLng,
                performTextSearchApiCall,
                logRestaurantsParsingErrors,
                coroutineDispatchers,
                currentTime,
                currentTimeZone
            )
        } catch (e: Exception) {
            // Any failure of the search call becomes an unexpected call error
            NetworkCallError.UnexpectedCallError(e).left()
        }
    }

    // Reference templates are resolved only when SERP interrupters are enabled. The resolver runs
    // once for every template of every vertical, and its result, even None, replaces
    // resolvedTemplate. On a Left the error passes through untouched.
    val updatedSearchApiResponse = if (featureFlags.isSerpInterruptersEnabled) {
        withContext(coroutineDispatchers.io) {
            searchApiResponse.map { searchResponse ->
                searchResponse.copy(
                    verticals = searchResponse.verticals.map { vertical ->
                        vertical.copy(
                            referenceTemplates = vertical.referenceTemplates.map { template ->
                                template.copy(resolvedTemplate = fetchAndProcessReferenceTemplate(template))
                            }
                        )
                    }
                )
            }
        }
    } else {
        searchApiResponse
    }

    // The state is built on the default dispatcher. performPromptsCall runs inside
    // buildContentState, so it runs here and only when the response has verticals.
    val nextState = withContext(coroutineDispatchers.default) {
        buildSearchState(
            data,
            featureFlags,
            updatedSearchApiResponse,
            renvaLioUserId,
            listComponentIdGenerator,
            currentTime,
            performPromptsCall
        )
    }

    // The built state replaces the snapshot of the state passed in, whether that was Loading,
    // Content or Error.
    return initialState.override { nextState }
}

private suspend fun getDataForFetchingPartners(
    state: State<out SearchState>,
    keyValueRepository: KeyValueRepository,
    coroutineDispatchers: CoroutineDispatchers,
    partnersWithDroneDelivery: Set<PartnerId>,
    isPartnerListRefreshing: Boolean,
    appLanguage: AppLanguage,
    recentSearch: Option<RecentSearch>
): FetchData {
    // Only a Loading state applies initialFiltersSelection; Content and Error pass none(), so the
    // initial selection takes effect once. Content keeps the selected vertical's filters and
    // sorting. Error resets filters, sorting and recent queries to empty and the opt-in prompt
    // status to NOT_CHECKED.
    return when (val currentState = state.snapshot) {
        is SearchState.Loading -> FetchData(
            currentState.location,
            currentState.formattedSearchAddress,
            getDeliveryCollectionToggleData(currentState.initialFiltersSelection, currentState.deliveryCollectionToggleData),
            currentState.tenant,
            getTextSearchData(currentState.initialFiltersSelection, currentState.textSearchData),
            300,
            readRecentTextSearchQueries(keyValueRepository, coroutineDispatchers),
            currentState.selectedVerticalId,
            currentState.selectedRefineFilters,
            currentState.selectedApplicableFilters,
            currentState.selectedHiddenFilters,
            currentState.verticalApplicableFiltersThatWereSelected,
            currentState.verticalThatWasSelected,
            SortingType.default(),
            partnersWithDroneDelivery,
            isPartnerListRefreshing,
            appLanguage,
            currentState.listYOptInPromptStatus,
            currentState.initialFiltersSelection,
            recentSearch,
            currentState.locationTooltipState
        )

        is SearchState.Content -> {
            // The Content state must hold an entry for this vertical id in filtersByVertical,
            // appliedFiltersByVertical and sortingByVertical. Each getValue below throws
            // NoSuchElementException if the entry is missing.
            val selectedVerticalId = selectedVerticalIdOf(currentState.listingData.verticals)
            FetchData(
                currentState.location,
                currentState.formattedSearchAddress,
                currentState.deliveryCollectionToggleData,
                currentState.tenant,
                currentState.listingData.textSearchData,
                300,
                currentState.textSearchQueries,
                some(selectedVerticalId),
                refineFiltersOf(currentState.listingData.filtersByVertical.getValue(selectedVerticalId)),
                applicableFiltersOf(currentState.listingData.filtersByVertical.getValue(selectedVerticalId)),
                hiddenFiltersOf(currentState.listingData.filtersByVertical.getValue(selectedVerticalId)),
                currentState.listingData.appliedFiltersByVertical.getValue(selectedVerticalId),
                currentState.listingData.verticalThatWasSelected,
                currentState.listingData.sortingByVertical.getValue(selectedVerticalId).selectedSortingType,
                partnersWithDroneDelivery,
                isPartnerListRefreshing,
                appLanguage,
                currentState.listYOptInPromptStatus,
                none(),
                recentSearch,
                currentState.locationTooltipState
            )
        }

        is SearchState.Error -> FetchData(
            currentState.location,
            currentState.formattedSearchAddress,
            currentState.deliveryCollectionToggleData,
            currentState.tenant,
            currentState.textSearchData,
            300,
            emptyList(),
            none(),
            emptyList(),
            emptyList(),
            emptyList(),
            emptySet(),
            none(),
            SortingType.default(),
            partnersWithDroneDelivery,
            isPartnerListRefreshing,
            appLanguage,
            OptInPromptStatus.NOT_CHECKED,
            none(),
            recentSearch,
            currentState.locationTooltipState
        )
    }
}

/** Builds the Error state for a failed network search call */
private fun buildErrorState(
    data: FetchData,
    networkCallError: NetworkCallError
): SearchState.Error {
    // This when is an expression, so it must cover every NetworkCallError case. IOError maps to
    // NETWORK, HttpError to SERVER, and UnexpectedCallError to OTHER. Only HttpError carries an
    // ErrorCode.
    return when (networkCallError) {
        is NetworkCallError.IOError -> SearchState.Error(
            data.location,
            data.formattedSearchAddress,
            data.deliveryCollectionToggleData,
            data.tenant,
            data.textSearchData,
            data.appLanguage,
            ErrorSource.NETWORK,
            errorDetailsOf(networkCallError.cause),
            none(),
            data.locationTooltipState
        )

        is NetworkCallError.HttpError -> SearchState.Error(
            data.location,
            data.formattedSearchAddress,
            data.deliveryCollectionToggleData,
            data.tenant,
            data.textSearchData,
            data.appLanguage,
            ErrorSource.SERVER,
            ErrorDetails(
                networkCallError.message,
                ErrorType.OTHER
            ),
            some(ErrorCode(networkCallError.code)),
            data.locationTooltipState
        )

        is NetworkCallError.UnexpectedCallError -> SearchState.Error(
            data.location,
            data.formattedSearchAddress,
            data.deliveryCollectionToggleData,
            data.tenant,
            data.textSearchData,
            data.appLanguage,
            ErrorSource.OTHER,
            errorDetailsOf(networkCallError.cause),
            none(),
            data.locationTooltipState
        )
    }
}

/** Builds the Content state from a search response that has verticals */
private fun buildContentState(
    data: FetchData,
    featureFlags: FeatureFlags,
    searchResponse: SearchResponse,
    renvaLioUserId: Option<String>,
    listComponentIdGenerator: () -> String,
    currentTime: () -> Option<ScheduledDateTime>,
    performPromptsCall: () -> PromptsResponse
): SearchState.Content {
    // The selected vertical id comes from the filtered verticals, not the raw response. The
    // previously selected id from data and the new id are both passed on to buildListingData.
    val filteredVerticals = filterVerticals(searchResponse.verticals, data.selectedVerticalId, data.initialFiltersSelection)
    val selectedVerticalId = selectedVerticalIdOf(filteredVerticals)
    val listingData = buildListingData(
        filteredVerticals,
        data.deliveryCollectionToggleData.toggleMode.toBoolean(),
        searchResponse.applicableFilters,
        searchResponse.hiddenFilters,
        searchResponse.featuredPlacements,
        searchResponse.promotedPlacement,
        searchResponse.sponsored,
        data.textSearchData,
        data.selectedRefineFilters,
        data.selectedApplicableFilters,
        data.selectedHiddenFilters,
        data.verticalApplicableFiltersThatWereSelected,
        data.verticalThatWasSelected,
        data.selectedSortingType,
        data.isPartnerListRefreshing,
        data.selectedVerticalId,
        selectedVerticalId,
        featureFlags.isCarouselSponsoredTagEnabled,
        featureFlags.isBrandedExperienceEnabled,
        featureFlags.isSnowplowEnabled,
        listComponentIdGenerator
    )
    // Content starts with default prompt state and empty list and filter data. The final argument
    // is the set of partner ids across all filtered verticals, so a partner listed in two
    // verticals appears once.
    return SearchState.Content(
        data.location,
        searchResponse.resolvedLatLng,
        data.formattedSearchAddress,
        data.deliveryCollectionToggleData,
        data.tenant,
        listingData,
        createDefaultPromptState(),
        createEmptyListData(),
        createEmptyFilterData(),
        data.textSearchQueries,
        none(),
        false,
        data.listYOptInPromptStatus,
        AppliedUxDetail.empty(),
        HashSet(),
        searchResponse.responseMetadata,
        searchResponse.textSearchResponseMetadata,
        data.appLanguage,
        mapPromptsToVerticals(
            featureFlags.isSearchAndPromptPersonalizationEnabled,
            performPromptsCall(),
            filteredVerticals.map { it.id }
        ),
        data.recentSearch,
        currentTime().getOrElse(defaultScheduledDateTime()),
        renvaLioUserId,
        searchResponse.auctionLookUp,
        data.locationTooltipState,
        filteredVerticals.flatMap { vertical -> vertical.partners.map { it.id } }.toSet()
    )
}

/**
 * "NoVerticalsError" is the message for a successful call with an empty vertical list. It uses
 * source OTHER and no error code, which keeps it apart from HTTP failures.
 */
private fun buildNoVerticalsErrorState(data: FetchData): SearchState.Error {
    return SearchState.Error(
        data.location,
        data.formattedSearchAddress,
        data.deliveryCollectionToggleData,
        data.tenant,
        data.textSearchData,
        data.appLanguage,
        ErrorSource.OTHER,
        ErrorDetails(
            "NoVerticalsError",
            ErrorType.OTHER
        ),
        none(),
        data.locationTooltipState
    )
}

/** Prefers the toggle mode from the initial filters selection, marked as pre-applied */
private fun getDeliveryCollectionToggleData(
    initialFiltersSelection: Option<InitialFiltersSelection>,
    deliveryCollectionToggleData: DeliveryCollectionToggleData
): DeliveryCollectionToggleData {
    // Both the outer Option and its toggleMode must be present to override the toggle. For
    // example, a selection with some toggle mode yields that mode with status PRE_APPLIED; with
    // none, the given toggle data is returned unchanged.
    return initialFiltersSelection.flatMap { it.toggleMode }
        .mapOrElse(deliveryCollectionToggleData) { DeliveryCollectionToggleData(it, some(FilterStatus.PRE_APPLIED)) }
}

/** Prefers the text search query from the initial filters selection, marked as pre-applied */
private fun getTextSearchData(
    initialFiltersSelection: Option<InitialFiltersSelection>,
    textSearchData: TextSearchData
): TextSearchData {
    // A query from the initial selection replaces the whole TextSearchData with an active,
    // PRE_APPLIED entry. The existing data is returned only when no such query is present.
    return initialFiltersSelection.flatMap { it.textSearchQuery }
        .mapOrElse(textSearchData) { query ->
            TextSearchData(
                true,
                some(query),
                none(),
                some(FilterStatus.PRE_APPLIED)
            )
        }
}

private fun createEmptyListData(): ListData {
    return ListData(
        emptyList(),
        none()
    )
}

private fun createDefaultPromptState(): PromptState {
    return PromptState(
        AppliedUxDetail.empty(),
        false,
        false
    )
}

private fun createEmptyFilterData(): FilterData {
    return FilterData(
        false,
        FilterSearchQuery(""),
        FilterSearchHint(""),
        emptyList()
    )
}

/*
 * Runs one partner search for a search state machine and turns its outcome into the next
 * SearchState. fetchPartnersAndSwitchToShowContentOrShowErrorState drives the steps in order. It
 * first reads the current state into a FetchData snapshot on the default dispatcher. It then calls
 * fetchPartners on the IO dispatcher, turning any thrown exception into an UnexpectedCallError,
 * and optionally fills web view reference templates. Finally buildSearchState picks ShowError or
 * ShowContent, and that result overrides the initial state. FetchData is the only value carried
 * between steps; the helpers hold no state of their own.
 */
package app.filters

import address.AddressPromptState
import address.RecentSearch as DeliveryAddress
import app.banner.mapping.PerformLatLng
import app.banner.mapping.PerformSlug
import app.banner.mapping.PerformText
import app.banner.mapping.createDefaultRestaurantSearchId
import app.banner.mapping.createDefaultTimeZone
import app.banner.mapping.fetchRestaurants
import app.dispatchers.DispatcherProvider as CoroutineDispatchers
import app.impression.ErrorDetails
import app.impression.ErrorType
import app.impression.toErrorDetails
import app.model2.FetchTimeZone as ScheduledTimeZone
import app.model2.FetchTimestamp as ScheduledDateTime
import app.model2.LocaleLanguage
import app.model2.ParseError as ParsingError
import app.placement.SearchResponse
import app.placement.UniqueName
import app.placement.WebViewContainer
import app.preferences3.PreferenceStore as KeyValueRepository
import app.search.AppLanguage
import app.search.BuildType
import app.search.DataForFetchingPartners as FetchData
import app.search.DeliveryCollectionToggleData
import app.search.ErrorType2 as ErrorSource
import app.search.FeatureFlags
import app.search.FilterOrigin as FilterStatus
import app.search.HttpErrorCode as ErrorCode
import app.search.InitialFiltersSelection
import app.search.QueryText
import app.search.TextSearchData
import app.search.TextSearchQuery2
import app.search.TriggerState
import app.search.domain.SearchState
import app.verticals.getSelectedVerticalId as selectedVerticalIdOf
import app.verticals.initializeVerticals as filterVerticals
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import com.privomex.serp.api.api.model.TextSearchQuery
import com.privomex.serp.api.filtering.getActiveCompactFilters as hiddenFiltersOf
import com.privomex.serp.api.filtering.getActiveDefaultFilters as applicableFiltersOf
import com.privomex.serp.api.filtering.getActiveHighlightedFilters as refineFiltersOf
import com.privomex.serp.api.state.model.PartnerSeoName as DroneDeliveryInfo
import fp.flatMap
import fp.fold
import fp.getOrElse
import fp.left
import fp.map
import fp.mapOrElse
import fp.none
import fp.some
import functional.types.Either
import functional.types.Option2 as Option
import kotlinx.coroutines.withContext
import net.elrarix.ApiResult as NetworkCallError
import app.promotions2.PromotionsState as ListData
import search.TextSearchSuggestionsState as FilterData
import search.prompts.SmartSearchPrompts as PromptsResponse
import search.prompts2.groupPromptsByVertical as mapPromptsToVerticals
import serp.toggles.TogglesState as PromptState
import restaurant.sorting.SortingType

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
    // The left branch maps the failure by kind in buildErrorState. For example, an HttpError with
    // code 500 becomes ShowError with ErrorSource.SERVER and some(ErrorCode(500)).
    return eitherSearchResponse.fold(
        { networkCallError -> buildErrorState(data, networkCallError) },
        { searchResponse ->
            if (searchResponse.verticals.isEmpty()) {
                // An empty verticals list counts as a failure even though the call succeeded. As a
                // result, buildContentState is only reached with at least one vertical in the
                // response.
                buildNoVerticalsErrorState(data)
            } else {
                // This is the only path that invokes performPromptsCall and
                // listComponentIdGenerator, so the error states never trigger them.
                buildContentState(data, featureFlags, searchResponse, renvaLioUserId, listComponentIdGenerator, currentTime, performPromptsCall)
            }
        }
    )
}

/**
 * Issues the search call for a prepared FetchData and returns the network result unmapped. It
 * passes all three API call functions to fetchRestaurants, together with flags from FeatureFlags
 * and values read from data.
 */
private suspend fun fetchPartners(
    data: FetchData,
    featureFlags: FeatureFlags,
    buildType: BuildType,
    keyValueRepository: KeyValueRepository,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: PerformSlug,
    performRestaurantSearchApiCallUsingLatLng: PerformLatLng,
    performTextSearchApiCall: PerformText,
    logRestaurantsParsingErrors: suspend (Set<ParsingError>) -> Unit,
    coroutineDispatchers: CoroutineDispatchers,
    currentTime: () -> Option<ScheduledDateTime>,
    currentTimeZone: () -> Option<ScheduledTimeZone>
): Either<NetworkCallError, SearchResponse> {
    val location = data.location
    val textSearchQuery = data.textSearchData.textSearchQuery
    val tenant = data.tenant
    // The app language's code is wrapped into LocaleLanguage for the call.
    val languageCode = LocaleLanguage(data.appLanguage.code)
    // This is resolved before the call. For a non-debug build it reads through keyValueRepository,
    // so a failure there is thrown out of fetchPartners.
    val isDebugBuild = checkDebugBuildFlag(buildType, keyValueRepository, coroutineDispatchers)
    // The arguments are positional, so their order must match fetchRestaurants. Null entries are
    // dropped from the drone delivery partners. When currentTime or currentTimeZone yields none,
    // the values from createDefaultRestaurantSearchId and createDefaultTimeZone are passed
    // instead.
    return fetchRestaurants(
        location,
        textSearchQuery,
        data.deliveryCollectionToggleData.toggleMode.toBoolean(),
        tenant,
        languageCode,
        300,
        isDebugBuild,
        featureFlags.unifiedTopRankEnabled,
        featureFlags.brandedExperienceEnabled,
        performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
        performRestaurantSearchApiCallUsingLatLng,
        performTextSearchApiCall,
        logRestaurantsParsingErrors,
        featureFlags.isSerpInterruptersEnabled,
        featureFlags.isMenuScheduledHeaderImagesEnabled,
        data.partnersWithDroneDelivery.filterNotNull().toSet(),
        currentTime().mapOrElse(createDefaultRestaurantSearchId()) { it },
        currentTimeZone().mapOrElse(createDefaultTimeZone()) { it }
    )
}

/**
 * A DEBUG build always yields true without touching preferences. Any other build takes the Boolean
 * from getIncludeTestPartners, which receives the repository and dispatchers, so a non-debug build
 * can still pass true.
 */
private suspend fun checkDebugBuildFlag(
    buildType: BuildType,
    keyValueRepository: KeyValueRepository,
    coroutineDispatchers: CoroutineDispatchers
): Boolean {
    return if (buildType == BuildType.DEBUG) {
        true
    } else {
        getIncludeTestPartners(keyValueRepository, coroutineDispatchers)
    }
}

/**
 * Each step switches dispatcher explicitly: default for building data and state, IO for the call
 * and the template step. isPartnerListRefreshing is not used here directly; it travels through
 * FetchData into validateFiltersState.
 */
suspend fun fetchPartnersAndSwitchToShowContentOrShowErrorState(
    initialState: State<out SearchState>,
    isPartnerListRefreshing: Boolean,
    featureFlags: FeatureFlags,
    buildType: BuildType,
    appLanguage: AppLanguage,
    keyValueRepository: KeyValueRepository,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: PerformSlug,
    performRestaurantSearchApiCallUsingLatLng: PerformLatLng,
    performTextSearchApiCall: PerformText,
    logRestaurantsParsingErrors: suspend (Set<ParsingError>) -> Unit,
    readPartnersWithDroneDelivery: suspend () -> Map<UniqueName, DroneDeliveryInfo>,
    renvaLioUserId: Option<String>,
    coroutineDispatchers: CoroutineDispatchers,
    performPromptsCall: () -> PromptsResponse,
    recentSearch: Option<DeliveryAddress>,
    fetchAndProcessReferenceTemplate: (WebViewContainer) -> Option<String>,
    listComponentIdGenerator: () -> String,
    currentTime: () -> Option<ScheduledDateTime>,
    currentTimeZone: () -> Option<ScheduledTimeZone>
): ChangedState<SearchState> {
    // Only the keys of the drone delivery map are kept, as the set of partner names. The snapshot
    // is taken once, so later steps never re-read the state.
    val data = withContext(coroutineDispatchers.defaultDispatcher()) {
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

    // Any Exception from fetchPartners ends as a Left(UnexpectedCallError), including one from the
    // preference read in checkDebugBuildFlag. The state machine therefore still reaches ShowError,
    // with ErrorSource.OTHER.
    val searchApiResponse = withContext(coroutineDispatchers.ioDispatcher()) {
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
            NetworkCallError.UnexpectedCallError(e).left<NetworkCallError, SearchResponse>()
        }
    }

    // This uses the same interrupters flag that was passed to fetchRestaurants. map only touches a
    // Right, so a failed call stays a Left. Each vertical's webViewContainer option is mapped too,
    // so verticals holding none are left as they are. Otherwise the template's referenceTemplate
    // is replaced with what fetchAndProcessReferenceTemplate returns for it.
    val updatedSearchApiResponse = if (featureFlags.isSerpInterruptersEnabled) {
        withContext(coroutineDispatchers.ioDispatcher()) {
            searchApiResponse.map { searchResponse ->
                searchResponse.copy(
                    verticals = searchResponse.verticals.map { vertical ->
                        vertical.copy(
                            webViewContainer = vertical.webViewContainer.map { template ->
                                template.copy(referenceTemplate = fetchAndProcessReferenceTemplate(template))
                            }
                        )
                    }
                )
            }
        }
    } else {
        // With the flag off, templates stay exactly as the response returned them.
        searchApiResponse
    }

    // State building runs on the default dispatcher. The blocking-free function types
    // performPromptsCall and currentTime are therefore called here, not on IO.
    val nextState = withContext(coroutineDispatchers.defaultDispatcher()) {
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

    // override replaces the whole state whatever its previous subtype. A Loading state can thus
    // become either ShowContent or ShowError, and a ShowError can become ShowContent on retry.
    return initialState.override { nextState }
}

/**
 * Loading is the only branch that suspends, reading recent text search queries through
 * keyValueRepository; ShowContent reuses its in-state list. Loading always starts sorting at
 * SortingType.default. Every branch passes the drone set, refresh flag, language and recentSearch
 * from the caller unchanged.
 */
private suspend fun getDataForFetchingPartners(
    state: State<out SearchState>,
    keyValueRepository: KeyValueRepository,
    coroutineDispatchers: CoroutineDispatchers,
    partnersWithDroneDelivery: Set<UniqueName>,
    isPartnerListRefreshing: Boolean,
    appLanguage: AppLanguage,
    recentSearch: Option<DeliveryAddress>
): FetchData {
    // Only a Loading state applies initialFiltersSelection; ShowContent and ShowError pass none(),
    // so the initial selection takes effect once. ShowContent keeps the selected vertical's filters
    // and sorting. ShowError resets filters, sorting and recent queries to empty and the location
    // tooltip to NOT_CHECKED.
    return when (val currentState = state.snapshot) {
        is SearchState.Loading -> FetchData(
            location = currentState.location,
            formattedSearchAddress = currentState.formattedSearchAddress,
            deliveryCollectionToggleData = getDeliveryCollectionToggleData(currentState.initialFiltersSelection, currentState.deliveryCollectionToggleData),
            tenant = currentState.tenant,
            textSearchData = getTextSearchData(currentState.initialFiltersSelection, currentState.textSearchData),
            textSearchLimit = 300,
            recentTextSearchQueries = getRecentSearchQueries(keyValueRepository, coroutineDispatchers),
            selectedVerticalId = currentState.selectedVerticalId,
            selectedApplicableFilters = currentState.selectedApplicableFilters,
            selectedRefineFilters = currentState.selectedRefineFilters,
            selectedHiddenFilters = currentState.selectedHiddenFilters,
            verticalApplicableFiltersThatWereSelected = currentState.verticalApplicableFiltersThatWereSelected,
            verticalThatWasSelected = currentState.verticalThatWasSelected,
            selectedSortingType = SortingType.default,
            partnersWithDroneDelivery = partnersWithDroneDelivery,
            isPartnerListRefreshing = isPartnerListRefreshing,
            appLanguage = appLanguage,
            locationTooltipState = currentState.locationTooltipState,
            initialFiltersSelection = currentState.initialFiltersSelection,
            recentSearch = recentSearch,
            scheduledDateTime = currentState.selectedScheduledDateTime
        )

        is SearchState.ShowContent -> {
            // The ShowContent state must hold an entry for this vertical id in filters,
            // verticalApplicableFiltersThatWereSelected and sortingData. Each getValue below throws
            // NoSuchElementException if the entry is missing.
            val selectedVerticalId = selectedVerticalIdOf(currentState.filtersState.verticals)
            // The selected vertical is wrapped in some, so the next buildContentState passes it to
            // filterVerticals as the previously selected id. The text search data comes from
            // filtersState, not from a top-level field.
            FetchData(
                location = currentState.location,
                formattedSearchAddress = currentState.formattedSearchAddress,
                deliveryCollectionToggleData = currentState.deliveryCollectionToggleData,
                tenant = currentState.tenant,
                textSearchData = currentState.filtersState.textSearchData,
                textSearchLimit = 300,
                recentTextSearchQueries = currentState.recentTextSearchQueries,
                selectedVerticalId = some(selectedVerticalId),
                selectedRefineFilters = refineFiltersOf(currentState.filtersState.filters.getValue(selectedVerticalId)),
                selectedApplicableFilters = applicableFiltersOf(currentState.filtersState.filters.getValue(selectedVerticalId)),
                selectedHiddenFilters = hiddenFiltersOf(currentState.filtersState.filters.getValue(selectedVerticalId)),
                verticalApplicableFiltersThatWereSelected = currentState.filtersState.verticalApplicableFiltersThatWereSelected.getValue(selectedVerticalId),
                verticalThatWasSelected = currentState.filtersState.verticalThatWasSelected,
                selectedSortingType = currentState.filtersState.sortingData.getValue(selectedVerticalId).sortingType,
                partnersWithDroneDelivery = partnersWithDroneDelivery,
                isPartnerListRefreshing = isPartnerListRefreshing,
                appLanguage = appLanguage,
                locationTooltipState = currentState.locationTooltipState,
                initialFiltersSelection = none(),
                recentSearch = recentSearch,
                scheduledDateTime = currentState.selectedScheduledDateTime
            )
        }

        is SearchState.ShowError -> FetchData(
            location = currentState.location,
            formattedSearchAddress = currentState.formattedSearchAddress,
            deliveryCollectionToggleData = currentState.deliveryCollectionToggleData,
            tenant = currentState.tenant,
            textSearchData = currentState.textSearchData,
            textSearchLimit = 300,
            recentTextSearchQueries = emptyList(),
            selectedVerticalId = none(),
            selectedApplicableFilters = emptyList(),
            selectedRefineFilters = emptyList(),
            selectedHiddenFilters = emptyList(),
            verticalApplicableFiltersThatWereSelected = emptySet(),
            verticalThatWasSelected = none(),
            selectedSortingType = SortingType.default,
            partnersWithDroneDelivery = partnersWithDroneDelivery,
            isPartnerListRefreshing = isPartnerListRefreshing,
            appLanguage = appLanguage,
            locationTooltipState = AddressPromptState.NOT_CHECKED,
            initialFiltersSelection = none(),
            recentSearch = recentSearch,
            scheduledDateTime = currentState.selectedScheduledDateTime
        )
    }
}

/** Builds the Error state for a failed network search call */
private fun buildErrorState(
    data: FetchData,
    networkCallError: NetworkCallError
): SearchState.ShowError {
    // Only HttpError carries an ErrorCode; the other two kinds pass none(). IOError and
    // UnexpectedCallError derive their details from the cause, while HttpError uses its message
    // with ErrorType.OTHER. Every kind copies location, address, toggle, tenant, text search,
    // language and scheduled time from data. The ShowError branch of getDataForFetchingPartners
    // reads those same fields, so a retry rebuilds FetchData from the same inputs.
    return when (networkCallError) {
        is NetworkCallError.IOError -> SearchState.ShowError(
            data.location,
            data.formattedSearchAddress,
            data.deliveryCollectionToggleData,
            data.tenant,
            data.textSearchData,
            data.appLanguage,
            ErrorSource.NETWORK,
            networkCallError.cause.toErrorDetails(),
            none(),
            data.scheduledDateTime
        )

        is NetworkCallError.HttpError -> SearchState.ShowError(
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
            data.scheduledDateTime
        )

        is NetworkCallError.UnexpectedCallError -> SearchState.ShowError(
            data.location,
            data.formattedSearchAddress,
            data.deliveryCollectionToggleData,
            data.tenant,
            data.textSearchData,
            data.appLanguage,
            ErrorSource.OTHER,
            networkCallError.cause.toErrorDetails(),
            none(),
            data.scheduledDateTime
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
): SearchState.ShowContent {
    // The selected vertical id comes from the filtered verticals, not the raw response. The
    // previously selected id from data goes into the filtering, the new id into validateFiltersState.
    val filteredVerticals = filterVerticals(searchResponse.verticals, data.initialFiltersSelection, data.selectedVerticalId)
    // If filterVerticals removes the previously selected vertical, this id can differ from
    // data.selectedVerticalId.
    val selectedVerticalId = selectedVerticalIdOf(filteredVerticals)
    // The response's filter lists, promoted placement and sponsored data are merged here with the
    // selections carried in data. The delivery toggle is converted to Boolean in the same way as
    // for the fetch.
    val listingData = validateFiltersState(
        verticals = filteredVerticals,
        isDeliveryToggleSelected = data.deliveryCollectionToggleData.toggleMode.toBoolean(),
        promotedPlacement = searchResponse.promotedPlacement,
        sponsored = searchResponse.sponsored,
        applicableFilters = searchResponse.applicableFilters,
        refineFilters = searchResponse.refineFilters,
        hiddenFilters = searchResponse.hiddenFilters,
        textSearchData = data.textSearchData,
        selectedApplicableFilters = data.selectedApplicableFilters,
        selectedRefineFilters = data.selectedRefineFilters,
        selectedHiddenFilters = data.selectedHiddenFilters,
        verticalApplicableFiltersThatWereSelected = data.verticalApplicableFiltersThatWereSelected,
        verticalThatWasSelected = data.verticalThatWasSelected,
        selectedSortingType = data.selectedSortingType,
        isPartnerListRefreshing = data.isPartnerListRefreshing,
        initialFiltersSelection = data.initialFiltersSelection,
        initiallySelectedVerticalId = selectedVerticalId,
        disablePromotedPlacementData = featureFlags.disablePromotedPlacementData,
        unifiedTopRankEnabled = featureFlags.unifiedTopRankEnabled,
        applyRefineFiltersOnCarousels = featureFlags.applyRefineFiltersOnCarousels,
        listComponentIdGenerator = listComponentIdGenerator
    )
    // Content starts with default toggles and empty promotions and suggestions. The final argument
    // is the set of partner ids across all filtered verticals, so a partner listed in two
    // verticals appears once.
    return SearchState.ShowContent(
        data.location,
        searchResponse.searchLatLng,
        data.formattedSearchAddress,
        data.deliveryCollectionToggleData,
        data.tenant,
        listingData,
        createDefaultPromptState(),
        createEmptyListData(),
        createEmptyFilterData(),
        data.recentTextSearchQueries,
        none(),
        false,
        data.locationTooltipState,
        TriggerState.consumed(),
        HashSet(),
        searchResponse.conversationId,
        searchResponse.textSearchConversationId,
        data.appLanguage,
        mapPromptsToVerticals(
            featureFlags.isSmartSearchPromptFeatureEnabled,
            performPromptsCall(),
            filteredVerticals.map { it.verticalId }
        ),
        data.recentSearch,
        currentTime().getOrElse(createDefaultRestaurantSearchId()),
        renvaLioUserId,
        // Auctions without a carousel are left out.
        searchResponse.auctionLookUp.mapNotNull { (auctionId, carouselId) -> carouselId?.let { auctionId to it } }.toMap(),
        data.scheduledDateTime,
        filteredVerticals.flatMap { vertical -> vertical.partners.map { it.restaurantId } }.toSet()
    )
}

/**
 * Used when the call succeeded with zero verticals. It yields ErrorSource.OTHER, a fixed
 * "NoVerticalsError" detail and no ErrorCode. It keeps the same carried fields as buildErrorState,
 * so a retry restores them.
 */
private fun buildNoVerticalsErrorState(data: FetchData): SearchState.ShowError {
    return SearchState.ShowError(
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
        data.scheduledDateTime
    )
}

/** Prefers the toggle mode from the initial filters selection, marked as pre-applied */
private fun getDeliveryCollectionToggleData(
    initialFiltersSelection: Option<InitialFiltersSelection>,
    deliveryCollectionToggleData: DeliveryCollectionToggleData
): DeliveryCollectionToggleData {
    // Both the selection and its toggle mode must be present to override. For example,
    // some(selection) with a none mode returns the given deliveryCollectionToggleData unchanged.
    return initialFiltersSelection.flatMap { it.deliveryCollectionToggleMode }
        .mapOrElse(deliveryCollectionToggleData) { DeliveryCollectionToggleData(it, some(FilterStatus.PRE_APPLIED)) }
}

/** Prefers the text search query from the initial filters selection, marked as pre-applied */
private fun getTextSearchData(
    initialFiltersSelection: Option<InitialFiltersSelection>,
    textSearchData: TextSearchData
): TextSearchData {
    // Both the selection and its query must be present. The replacement drops any other content of
    // the current textSearchData, keeping only the query in a fresh TextSearchData. If the
    // selection has no query, the current data is returned as is.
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

/**
 * A new instance is built on each content build, so no promotions carry over from an earlier
 * ShowContent.
 */
private fun createEmptyListData(): ListData {
    return ListData(
        emptyList(),
        none()
    )
}

/**
 * Both Booleans start false and the trigger starts consumed, so a fresh content state fires
 * nothing on its own.
 */
private fun createDefaultPromptState(): PromptState {
    return PromptState(
        TriggerState.consumed(),
        false,
        false
    )
}

/**
 * Both query values start blank regardless of data.textSearchData. The suggestions state therefore
 * does not reflect the query that was just searched.
 */
private fun createEmptyFilterData(): FilterData {
    return FilterData(
        false,
        QueryText(""),
        TextSearchQuery2(""),
        emptyList()
    )
}

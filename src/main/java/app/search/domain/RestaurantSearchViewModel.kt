package app.search.domain

import address.AddressPromptState
import address.AddressPromptType
import address.RecentSearch as DeliveryAddress
import app.banner.mapping.PerformLatLng
import app.banner.mapping.PerformSlug
import app.banner.mapping.PerformText
import app.dispatchers.DispatcherProvider
import app.filters.fetchPartnersAndSwitchToShowContentOrShowErrorState
import app.filter.FiltersState
import app.impression.ErrorDetails
import app.impression.ErrorType
import app.impression.SerpMetricLogger
import app.impression.Tracking
import app.impression.logCacheableLoad
import app.model2.FetchTimestamp
import app.model2.Location2
import app.model2.FetchTimeZone as TimeZoneInfo
import app.placement.UniqueName
import app.placement.WebViewContainer
import app.preferences3.PreferenceStore
import app.promotions2.createStateMachine as createPromotionsStateMachine
import app.promotions2.toStateMachineEvent
import app.promotions2.updatePromotionsState
import app.search.AppLanguage
import app.search.BackNavigation
import app.search.BuildType
import app.search.DeliveryCollectionToggleData
import com.privomex.serp.api.state.model.PartnerSeoName as DroneDelivery
import app.search.ErrorType2
import app.search.FeatureFlags
import app.search.FilterOrigin
import app.search.FormattedSearchAddress
import app.search.Impression
import app.search.LazyFeatureFlags
import app.search.ScheduledDateTime
import app.search.TestPartnersPassphrase
import app.search.TextSearchData
import app.search.TriggerState
import app.search2.displayLabel
import app.verticals.getSelectedVerticalId
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.freeletics.flowredux.dsl.State
import com.privomex.serp.api.api.model.TextSearchQuery
import com.privomex.serp.api.filtering.getActiveCompactFilters
import com.privomex.serp.api.filtering.getActiveDefaultFilters
import com.privomex.serp.api.filtering.getActiveHighlightedFilters
import fp.fold
import fp.none
import fp.orNull
import fp.some
import fp.zip
import functional.types.Option2
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import search.PerformTextSearchSuggestionApiCall
import search.createSearchState
import search.mapAction
import search.prompts.SmartSearchPrompts
import search.updateSuggestions
import serp.toggles.createTogglesStateMachine
import serp.toggles.toToggleAction
import serp.toggles.updateToggles

/**
 * The search screen's state machine (also named RestaurantSearchViewModel by its parts).
 *
 * Loading fetches the partners for its location and moves to ShowContent or ShowError. ShowError
 * goes back to Loading on a retry or a new location. ShowContent runs the filters, toggles and
 * text-search-suggestions machines while it lasts, records impressions, and goes back to Loading
 * when the location, the scheduled time, the delivery/collection mode or the text search changes;
 * a retry there refreshes the list in place.
 */
@Suppress("LongParameterList")
class RestaurantSearchViewModel(
    initialState: SearchState,
    private val featureFlags: FeatureFlags,
    private val lazyFeatureFlags: LazyFeatureFlags,
    private val buildType: BuildType,
    private val locationTooltip: Option2<AddressPromptType>,
    private val recentSearch: Option2<DeliveryAddress>,
    private val performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: PerformSlug,
    private val performRestaurantSearchApiCallUsingLatLng: PerformLatLng,
    private val performTextSearchApiCall: PerformText,
    private val performSuggestionSearchApiCall: PerformTextSearchSuggestionApiCall,
    private val getPartnersWithDroneDelivery: suspend () -> Map<UniqueName, DroneDelivery>,
    private val persistRecentSearch: suspend (DeliveryAddress) -> Unit,
    private val tracking: Tracking,
    private val getAppLanguage: () -> Flow<AppLanguage>,
    private val performPromptsCall: () -> SmartSearchPrompts,
    private val fetchAndProcessReferenceTemplate: (WebViewContainer) -> Option2<String>,
    private val userId: Option2<String>,
    private val preferenceStore: PreferenceStore,
    private val coroutineDispatchers: DispatcherProvider,
    private val currentTime: () -> Option2<FetchTimestamp>,
    private val currentTimeZone: () -> Option2<TimeZoneInfo>,
) : FlowReduxStateMachine<SearchState, SerpAction>(initialState) {

    private val listComponentIdGenerator: () -> String = { UUID.randomUUID().toString() }

    init {
        spec {
            inState<SearchState.Loading> {
                onEnter { state -> fetchPartners(state, isPartnerListRefreshing = false) }
            }

            inState<SearchState.ShowError> {
                onEnterEffect { state -> CacheableLoadCoroutine(tracking, currentTime, this@RestaurantSearchViewModel)(state) }
                on<RetryToLoadData> { action, state -> SearchResultsLoader(this@RestaurantSearchViewModel)(action, state) }
                on<ChangeLocation> { action, state ->
                    state.override { toLoading(action.location, action.formattedSearchAddress, selectedScheduledDateTime) }
                }
            }

            inState<SearchState.ShowContent> {
                onEnterEffect { state -> logCacheableLoad(state, featureFlags, tracking, currentTime) }
                onEnterStartStateMachine(
                    stateMachineFactory = { state ->
                        CreateFiltersStateMachineRef(state, featureFlags, tracking, coroutineDispatchers, listComponentIdGenerator)
                    },
                    actionMapper = { action -> MapSearchActionsFunction(action) },
                    stateMapper = { state, filtersState: FiltersState -> MapFiltersStateFunction(state, filtersState) },
                )
                onEnterStartStateMachine(
                    stateMachineFactory = { state -> createTogglesStateMachine(state, featureFlags, tracking) },
                    actionMapper = ::toToggleAction,
                    stateMapper = ::updateToggles,
                )
                onEnterStartStateMachine(
                    stateMachineFactory = { state -> createPromotionsStateMachine(state, featureFlags, tracking) },
                    actionMapper = ::toStateMachineEvent,
                    stateMapper = ::updatePromotionsState,
                )
                onEnterStartStateMachine(
                    stateMachineFactory = { state ->
                        createSearchState(
                            state,
                            performSuggestionSearchApiCall,
                            { SerpMetricLogger.logAutocompleteNoLatLongFallback(tracking.logMetric) },
                            featureFlags,
                            tracking,
                            currentTime,
                        )
                    },
                    actionMapper = ::mapAction,
                    stateMapper = ::updateSuggestions,
                )

                on<RetryToLoadData> { _, state -> fetchPartners(state, isPartnerListRefreshing = true) }
                on<SetRefreshMode> { action, state -> state.mutate { copy(isPartnerListRefreshing = action.enabled) } }
                on<RefreshSerpIfAuthChanged> { action, state ->
                    if (action.renvaLioUserId != state.snapshot.renvaLioUserId) {
                        fetchPartners(state, isPartnerListRefreshing = true)
                    } else {
                        state.noChange()
                    }
                }
                on<ChangeLocation> { action, state ->
                    state.override { toLoading(action.location, action.formattedSearchAddress, selectedScheduledDateTime) }
                }
                on<ChangeLocationAndScheduledTime> { action, state -> onLocationSearchAction(action, state, none()) }
                on<ChangeSelectedScheduledTime> { action, state -> onAddressSelected(action, state) }
                on<ChangeDeliveryCollectionMode> { action, state -> onAction(action, state) }
                on<ChangeLocationToRecentSearch> { _, state ->
                    onRecentSearch(recentSearch, featureFlags.isDisplayLinesEnabled, state)
                }
                onActionEffect<ChangeLocationToRecentSearch> { action, state ->
                    DomainSearchActionCoroutine2(tracking, featureFlags, recentSearch, coroutineDispatchers, persistRecentSearch)(action, state)
                }
                on<ClearNavigation> { _, state -> state.onResetNavigation() }
                on<NavigationEvent> { action, state -> onNavigation(action.backNavigation, state, tracking.logError) }
                onActionEffect<NavigationEvent> { action, state ->
                    DomainSearchStateAction(tracking, featureFlags, coroutineDispatchers)(action, state)
                }
                on<SetLocationTooltipAsDismissed> { _, state ->
                    state.mutate { copy(locationTooltipState = AddressPromptState.DISMISSED) }
                }
                on<PerformTextSearch> { action, state ->
                    if (onTestPassphraseMatch(featureFlags.showTestPartnersPassphrase, action.textSearchQuery)) {
                        state.onResetNavigation()
                    } else {
                        onEvent(action, state)
                    }
                }
                on<RegisterPartnerListImpression>(handler = BuildSearchScreenStateSuspendFunction(this@RestaurantSearchViewModel))
                onActionEffect<RegisterPartnerListImpression>(
                    handler = DomainSearchLayoutCoroutine(this@RestaurantSearchViewModel, tracking, featureFlags),
                )
                on<RegisterPromoBannerImpression>(handler = FiltersActionsSuspendFunction(this@RestaurantSearchViewModel))
                onActionEffect<RegisterPromoBannerImpression>(handler = ApplyFiltersSuspendFunction(featureFlags, tracking))
                on<RegisterApplicableFilterImpression> { action, state ->
                    state.onImpressionsChanged(action.filterIds.map { Impression(it.value) })
                }
                on<RegisterVerticalImpression> { action, state ->
                    state.onImpressionsChanged(action.verticalIds.map { Impression(it.value) })
                }
                // Carousel impressions are tracked before their keys are stored, so that each goes out once.
                val partnerCarouselImpressions = PartnerCarouselImpressionCoroutine(tracking, featureFlags)
                on<RegisterPartnerCarouselImpression> { action, state ->
                    partnerCarouselImpressions(action, state.snapshot)
                    state.onImpressionsChanged(state.snapshot.partnerCarouselImpressionKeys(action))
                }
                val productCarouselImpressions = ProductCarouselImpressionCoroutine(tracking, featureFlags)
                on<RegisterProductCarouselImpression> { action, state ->
                    productCarouselImpressions(action, state.snapshot)
                    state.onImpressionsChanged(state.snapshot.productCarouselImpressionKeys(action))
                }
                onActionEffect<RegisterPartnerScroll>(handler = PartnerScrollCoroutine(tracking, featureFlags))
                onActionEffect<RegisterApplicableFilterImpression>(handler = DispatchListSuspend(tracking, featureFlags)::invoke)
                onActionEffect<RegisterVerticalImpression>(handler = QueryListSuspend(tracking, featureFlags)::invoke)
                onActionEffect<RegisterBrazeBannerClick>(handler = DomainSearchTrackingCoroutine(tracking, featureFlags)::invoke)
                onActionEffect<ChangeLocation>(handler = DomainSearchLoggingCoroutine(tracking, featureFlags)::invoke)
                onActionEffect<LogPromoBannerLaunchError>(handler = DomainSearchLogCoroutine(tracking)::invoke)
                on<TrackWebviewImpression> { action, state ->
                    state.onImpressionsChanged(listOf(state.snapshot.webviewImpression(action.layoutId)))
                }
                onActionEffect<TrackWebviewImpression> { action, state -> trackWebviewImpression(action.layoutId, state, featureFlags, tracking) }
                onActionEffect<TrackWebviewView> { action, state -> trackWebviewViews(action.layoutIds, state, featureFlags, tracking) }
            }
        }
    }

    /** Fetches the partners for the state's location and replaces the state with the result. */
    private suspend fun fetchPartners(state: State<out SearchState>, isPartnerListRefreshing: Boolean): ChangedState<SearchState> =
        fetchPartnersAndSwitchToShowContentOrShowErrorState(
            initialState = state,
            isPartnerListRefreshing = isPartnerListRefreshing,
            featureFlags = featureFlags,
            buildType = buildType,
            appLanguage = state.snapshot.appLanguageOf(),
            keyValueRepository = preferenceStore,
            performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug = performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
            performRestaurantSearchApiCallUsingLatLng = performRestaurantSearchApiCallUsingLatLng,
            performTextSearchApiCall = performTextSearchApiCall,
            logRestaurantsParsingErrors = { errors -> SerpMetricLogger.logResponseParsingErrors(tracking.logMetric, errors) },
            readPartnersWithDroneDelivery = getPartnersWithDroneDelivery,
            renvaLioUserId = userId,
            coroutineDispatchers = coroutineDispatchers,
            performPromptsCall = performPromptsCall,
            recentSearch = recentSearch,
            fetchAndProcessReferenceTemplate = fetchAndProcessReferenceTemplate,
            listComponentIdGenerator = listComponentIdGenerator,
            currentTime = currentTime,
            currentTimeZone = currentTimeZone,
        )

    private fun SearchState.appLanguageOf(): AppLanguage = when (this) {
        is SearchState.Loading -> appLanguage
        is SearchState.ShowContent -> appLanguage
        is SearchState.ShowError -> appLanguage
    }

    /**
     * Adds the impressions not yet sent to the content's set itself: the filters machine holds the
     * same set as its impression store and clears it on a refresh or a new vertical selection.
     */
    fun onImpressionsChanged(
        state: State<SearchState.ShowContent>,
        impressions: List<Impression>,
    ): ChangedState<SearchState> =
        if (state.snapshot.sentImpressions.containsAll(impressions)) {
            state.noChange()
        } else {
            state.mutate { copy(sentImpressions = sentImpressions.apply { addAll(impressions) }) }
        }

    @JvmName("onImpressionsChangedIn")
    fun State<SearchState.ShowContent>.onImpressionsChanged(impressions: List<Impression>): ChangedState<SearchState> =
        onImpressionsChanged(this, impressions)

    /**
     * A new location (with its scheduled time) starts a new search. The given scheduled time wins;
     * without one, the action's time is used when it carries both its forms.
     */
    fun onLocationSearchAction(
        action: ChangeLocationAndScheduledTime,
        state: State<SearchState.ShowContent>,
        scheduledDateTime: Option2<ScheduledDateTime>,
    ): ChangedState<SearchState> {
        val selected = scheduledDateTime.fold(action.scheduledDateTime.toScheduledDateTime(action.formattedScheduledDateTime)) { some(it) }
        return state.override { toLoading(action.location, action.formattedSearchAddress, selected) }
    }

    /** Another scheduled time searches the same location again. */
    fun onAddressSelected(
        action: ChangeSelectedScheduledTime,
        state: State<SearchState.ShowContent>,
    ): ChangedState<SearchState> = state.override {
        toLoading(location, formattedSearchAddress, action.scheduledDateTime.toScheduledDateTime(action.formattedScheduledDateTime))
    }

    /** Delivery and collection list other partners, so a mode change searches again. */
    fun onAction(
        action: ChangeDeliveryCollectionMode,
        state: State<SearchState.ShowContent>,
    ): ChangedState<SearchState> =
        if (action.deliveryCollectionMode == state.snapshot.deliveryCollectionToggleData.toggleMode) {
            state.noChange()
        } else {
            state.override {
                toLoading(location, formattedSearchAddress, selectedScheduledDateTime).copy(
                    deliveryCollectionToggleData = DeliveryCollectionToggleData(action.deliveryCollectionMode, some(FilterOrigin.USER_INPUT)),
                )
            }
        }

    /** Switches the search to the recent search's address, when there is one with coordinates. */
    fun onRecentSearch(
        recentSearch: Option2<DeliveryAddress>,
        isDisplayLinesEnabled: Boolean,
        state: State<SearchState.ShowContent>,
    ): ChangedState<SearchState> = recentSearch.fold(state.noChange()) { address ->
        state.override {
            toLoading(
                Location2.LatLng(address.latitude, address.longitude),
                address.displayLabel(isDisplayLinesEnabled),
                selectedScheduledDateTime,
            ).copy(locationTooltipState = AddressPromptState.DISMISSED)
        }
    }

    /** True when the searched text is the passphrase that shows test partners. */
    fun onTestPassphraseMatch(passphrase: TestPartnersPassphrase, query: TextSearchQuery): Boolean =
        passphrase.value.isNotEmpty() && query.query == passphrase.value

    /** Drops a pending navigation instead of searching. */
    fun State<SearchState.ShowContent>.onResetNavigation(): ChangedState<SearchState> =
        mutate { copy(navigationTarget = TriggerState.consumed()) }

    /** Hands the screen a navigation event opens to the navigation handler; a target that is no screen changes nothing. */
    fun onNavigation(
        backNavigation: BackNavigation,
        state: State<SearchState.ShowContent>,
        logError: (ErrorDetails) -> Unit,
    ): ChangedState<SearchState> =
        state.snapshot.toScreen(backNavigation, logError).fold(state.noChange()) { screen ->
            state.mutate { copy(navigationTarget = TriggerState.triggered(screen)) }
        }

    /** A text search searches the same location again with the query. */
    fun onEvent(action: PerformTextSearch, state: State<SearchState.ShowContent>): ChangedState<SearchState> =
        state.override {
            toLoading(location, formattedSearchAddress, selectedScheduledDateTime).copy(
                textSearchData = TextSearchData(
                    textSearchActivated = true,
                    textSearchQuery = some(action.textSearchQuery),
                    textSearchQuerySource = some(action.textSearchQuerySource),
                    filterInputType = some(FilterOrigin.USER_INPUT),
                ),
            )
        }

    /** Retrying after an error searches the same location again. */
    fun onTooltipState(state: State<SearchState.ShowError>): ChangedState<SearchState> = state.override {
        toLoading(location, formattedSearchAddress, selectedScheduledDateTime)
    }

    /** Only errors that are not the server's are reported from the error state. */
    fun isNotServer(errorType: ErrorType2): Boolean = errorType != ErrorType2.SERVER

    /** True for a response that could not be read, which is logged as a response error only. */
    fun onSerializationError(errorType: ErrorType2, errorDetails: ErrorDetails): Boolean =
        errorType == ErrorType2.OTHER && errorDetails.type == ErrorType.SERIALIZATION

    /** Loading for a new location, keeping the selected vertical, filters, text search and mode. */
    private fun SearchState.ShowContent.toLoading(
        newLocation: Location2,
        newFormattedSearchAddress: FormattedSearchAddress,
        scheduledDateTime: Option2<ScheduledDateTime>,
    ): SearchState.Loading {
        val selectedVerticalId = getSelectedVerticalId(filtersState.verticals)
        val filters = filtersState.filters[selectedVerticalId].orEmpty()
        return SearchState.Loading(
            location = newLocation,
            locationFromDeeplink = false,
            formattedSearchAddress = newFormattedSearchAddress,
            deliveryCollectionToggleData = deliveryCollectionToggleData,
            selectedVerticalId = some(selectedVerticalId),
            selectedApplicableFilters = getActiveDefaultFilters(filters),
            selectedRefineFilters = getActiveHighlightedFilters(filters),
            selectedHiddenFilters = getActiveCompactFilters(filters),
            verticalApplicableFiltersThatWereSelected =
                filtersState.verticalApplicableFiltersThatWereSelected[selectedVerticalId].orEmpty(),
            verticalThatWasSelected = filtersState.verticalThatWasSelected,
            tenant = tenant,
            textSearchData = filtersState.textSearchData,
            appLanguage = appLanguage,
            locationTooltipState = locationTooltipState,
            initialFiltersSelection = none(),
            selectedScheduledDateTime = scheduledDateTime,
        )
    }

    private fun SearchState.ShowError.toLoading(
        newLocation: Location2,
        newFormattedSearchAddress: FormattedSearchAddress,
        scheduledDateTime: Option2<ScheduledDateTime>,
    ): SearchState.Loading = SearchState.Loading(
        location = newLocation,
        locationFromDeeplink = false,
        formattedSearchAddress = newFormattedSearchAddress,
        deliveryCollectionToggleData = deliveryCollectionToggleData,
        selectedVerticalId = none(),
        selectedApplicableFilters = emptyList(),
        selectedRefineFilters = emptyList(),
        selectedHiddenFilters = emptyList(),
        verticalApplicableFiltersThatWereSelected = emptySet(),
        verticalThatWasSelected = none(),
        tenant = tenant,
        textSearchData = textSearchData,
        appLanguage = appLanguage,
        locationTooltipState = AddressPromptState.NOT_CHECKED,
        initialFiltersSelection = none(),
        selectedScheduledDateTime = scheduledDateTime,
    )

    /** Both forms of the time are needed; either missing means no scheduled time (as soon as possible). */
    private fun Option2<String>.toScheduledDateTime(formatted: Option2<String>): Option2<ScheduledDateTime> =
        zip(formatted).fold(none()) { (iso, display) -> some(ScheduledDateTime(iso, display)) }
}

/*
 * Builds the restaurant search state machine from a configuration and the app's dependency
 * container, together with the Tracking bundle it reports through. createStateMachine sets the
 * starting search state and binds services and flags into the network call functions. It also
 * passes lambdas for recent searches, drone partner pairs, language, time and user id, and calls
 * createTracking once to build the Tracking. Tracking sends metrics to Kirk, errors to the crash
 * logger, interactions and screen views to the event tracker, promoted placements to the
 * restaurant tracker reporter, sponsored clicks to the use case, and the app-load trigger to
 * Braze. Values read through isFeatureEnabled() or getAuthState() here are taken once, at
 * construction, so later changes do not reach a machine that is already built.
 */
package com.renvalio.serp.screen.ui.composable.statemachine

import address.AddressPromptState
import app.auth6.userDetails
import analytics.braze.AppLoadIamTracker
import app.model2.FetchTimeZone as AnalyticSessionId
import app.model2.FetchTimestamp as AnalyticTimestamp
import app.model2.Tenant
import app.search.AppLanguage
import app.search.DeliveryCollectionToggleData
import com.privomex.serp.api.state.model.PartnerSeoName
import app.search.TextSearchData
import app.search.ToggleMode
import com.privomex.unified.toprank.domain.model.CampaignSponsorId
import com.privomex.unified.toprank.domain.model.PartnerId
import com.renvalio.analytics.snowplowtracker.context.ScreenViewEvent
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.kirk.Kirk
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerEventData
import com.renvalio.serp.screen.ui.composable.toRecentSearch
import app.logging3.CrashLogger
import app.di3.AppDependencies
import fp.fold
import fp.none as optionNone
import fp.toOption
import app.impression.PromotedPlacementDetails
import app.impression.SerpTeam
import app.impression.Tracking
import kotlinx.coroutines.flow.map
import app.core.currentLanguageCode
import logging.LogAttributes
import functional.types.Option2 as Option
import partial.suspendBindOne
import partial.suspendBindThree
import partial.suspendBindTwo
import app.timing.TimerBroadcaster as PerformanceLogger
import app.placement.UniqueName
import search.prompts.SmartSearchPrompts
import app.restaurantsearch.state.RestaurantSearchStateMachine
import lorretix.RestaurantTrackerReporter
import search.restaurants.fetchRestaurantsByLatLng
import search.restaurants.fetchRestaurantsBySlug
import search.restaurants.performTextSearchApiCall
import app.search.domain.SearchState
import suggestions2.performSuggestionSearchApiCall
import app.toprank.domain.TrackSponsoredPartnerClickUseCase
import app.text3.lowercaseName
import java.time.format.DateTimeFormatter

/**
 * Starts the machine in Loading with empty results, no search term, delivery mode selected and the
 * address prompt not yet checked. The suspendBindN calls bind the service, device id and
 * temp-banners flag up front, so the machine passes only the remaining search arguments. The
 * timestamp lambda reads the clock on each call, and ISO_INSTANT always renders it in UTC with a
 * trailing Z.
 */
fun createStateMachine(
    config: StateMachineConfiguration,
    accessor: AppDependencies,
    performPromptsCall: () -> SmartSearchPrompts
) = RestaurantSearchStateMachine(
    initialState = SearchState.Loading(
        location = config.location,
        locationFromDeeplink = config.locationFromDeeplink,
        formattedSearchAddress = config.formattedSearchAddress,
        deliveryCollectionToggleData = DeliveryCollectionToggleData(ToggleMode.DELIVERY, optionNone()),
        selectedVerticalId = optionNone(),
        selectedApplicableFilters = listOf(),
        selectedRefineFilters = listOf(),
        selectedHiddenFilters = listOf(),
        verticalApplicableFiltersThatWereSelected = setOf(),
        verticalThatWasSelected = optionNone(),
        tenant = Tenant(accessor.countryCode.lowercaseName()),
        textSearchData = TextSearchData(false, optionNone(), optionNone(), optionNone()),
        appLanguage = config.appLanguage,
        locationTooltipState = AddressPromptState.NOT_CHECKED,
        initialFiltersSelection = config.initialFiltersSelection,
        selectedScheduledDateTime = Option.None()
    ),
    featureFlags = config.featureFlags,
    lazyFeatureFlags = config.lazyFeatureFlags,
    buildType = config.buildType,
    locationTooltip = config.locationTooltip,
    recentSearch = config.recentSearch,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug = (::fetchRestaurantsBySlug).suspendBindThree(
        accessor.restaurantSearchService,
        accessor.braze.deviceId,
        accessor.multiCardTmpHeaderFeature.isFeatureEnabled()
    ),
    performRestaurantSearchApiCallUsingLatLng = (::fetchRestaurantsByLatLng).suspendBindThree(
        accessor.restaurantSearchService,
        accessor.braze.deviceId,
        accessor.multiCardTmpHeaderFeature.isFeatureEnabled()
    ),
    performTextSearchApiCall = (::performTextSearchApiCall).suspendBindTwo(
        accessor.dishSearchService,
        suspend { accessor.exclusionChecker.getSelfExcludedTypes() }
    ),
    performSuggestionSearchApiCall = (::performSuggestionSearchApiCall).suspendBindOne(
        accessor.dishSearchSuggestionsService
    ),
    getPartnersWithDroneDelivery = {
        accessor.droneDeliveryPartnerV2Feature.getAllPartnerPairs()
            .associate { UniqueName(it.courierPartnerSeoName) to PartnerSeoName(it.dronePartnerSeoName) }
    },
    persistRecentSearch = { location ->
        accessor.recentSearchManager.saveRecentSearch(toRecentSearch(location))
    },
    tracking = createTracking(
        accessor.jetEventTracker,
        accessor.kirk,
        accessor.crashLogger,
        accessor.timerBroadcaster,
        accessor.trackSponsoredPartnerClickUseCase,
        accessor.restaurantTrackerReporter,
        config,
        accessor.appLoadIamTracker,
        accessor.brazeAppLoadIamTriggerFeature.isFeatureEnabled()
    ),
    getAppLanguage = {
        accessor.languageRepository.stateFlow.map {
            // Each emission only acts as a trigger. On every emission, the current code is read
            // again through currentLanguageCode() on the same flow and wrapped in AppLanguage, so
            // the resulting flow emits once per repository update.
            AppLanguage(accessor.languageRepository.stateFlow.currentLanguageCode())
        }
    },
    performPromptsCall = performPromptsCall,
    fetchAndProcessReferenceTemplate = { action ->
        accessor.templateLoader.loadHtml(action)
    },
    renvaLioUserId = accessor.sessionProvider.getAuthState().userDetails?.platformUserIdGlobal.toOption(),
    currentTime = {
        AnalyticTimestamp(
            DateTimeFormatter.ISO_INSTANT
                .format(config.clock.instant())
        ).toOption()
    },
    currentTimeZone = {
        AnalyticSessionId(config.timeZone.toString()).toOption()
    }
)

/**
 * Wraps the injected loggers and trackers in the Tracking callbacks that the state machine calls.
 * The callbacks capture only these parameters and keep no state between calls. brazeLoggingEnabled
 * is a plain value, so the Braze trigger stays on or off for the whole lifetime of this Tracking.
 * config supplies only the global and anonymous user ids for promoted placement events.
 */
fun createTracking(
    jetEventTracker: JetEventTracker,
    kirk: Kirk,
    crashLogger: CrashLogger,
    performanceLogger: PerformanceLogger,
    trackSponsoredPartnerClickUseCase: TrackSponsoredPartnerClickUseCase,
    lorreTixApi: RestaurantTrackerReporter,
    config: StateMachineConfiguration,
    brazeLogger: AppLoadIamTracker,
    brazeLoggingEnabled: Boolean
): Tracking = Tracking(
    logMetric = { metricsDetails ->
        val params = LogAttributes().apply {
            // Module and Message come from the metric details. Together with the data entries they
            // form one LogAttributes map, which is sent to Kirk in a single log call.
            attributes["Module"] = metricsDetails.module
            attributes["Message"] = metricsDetails.message
            // Data entries are written after Module and Message, so an entry with either key
            // overwrites those values.
            metricsDetails.data.forEach { entry ->
                attributes[entry.key] = entry.value
            }
        }

        kirk.log(params)
    },
    logError = { errorDetails ->
        crashLogger.run {
            // The original stack trace arrives only as text, so it is carried as the message of a
            // cause Throwable. The outer Throwable records its own stack trace here, inside this
            // callback, not at the place where the error happened.
            val throwable = Throwable(errorDetails.message, Throwable(errorDetails.stackTrace))
            logHandledException(exception = throwable)
        }
    },
    logUserInteraction = { userInteractionDetails ->
        jetEventTracker.trackEvent(
            SimpleEvent(
                userInteractionDetails.schema,
                userInteractionDetails.team.toTeam(),
                userInteractionDetails.contexts
            )
        )
    },
    logPromotedPlacement = { promotePlacementDetails ->
        lorreTixApi.trackMenuView(
            restaurantId = promotePlacementDetails.partnerId.value.toLong(),
            data = buildRestaurantTrackerEventData(
                promotePlacementDetails,
                config.globalUserId,
                config.anonymousUserId
            )
        )
    },
    logSponsoredPartner = { partnerId, campaignSponsorId, fromCarousel, fromTextSearch, sponsoredPartners ->
        trackSponsoredPartnerClickUseCase(
            partnerId.value,
            campaignSponsorId.value,
            fromCarousel.value,
            fromTextSearch.value,
            sponsoredPartners.entries.associate { CampaignSponsorId(it.key.value) to PartnerId(it.value.value) }
        )
    },
    logScreenView = { viewEvent ->
        jetEventTracker.trackEvent(ScreenViewEvent(viewEvent.module, team = Team.Search))
    },
    logScreenViewToBraze = {
        if (brazeLoggingEnabled) {
            // brazeLoggingEnabled was read once when createTracking ran. Toggling the feature
            // afterwards does not change whether this callback fires the trigger.
            brazeLogger.trackAppLoadIamTrigger()
        }
    },
    startPerformanceTimer = {
        performanceLogger.cancelTimers(it.module)
    },
    stopPerformanceTimer = {
        performanceLogger.startTimers(it.module)
    }
)

/**
 * Maps the team on a user interaction to the analytics Team. BANNER, DISPLAY_ADS and LOCATION each
 * get their own team, and the else branch sends any other SerpTeam value to Team.Search.
 */
private fun SerpTeam.toTeam(): Team = when (this) {
    SerpTeam.BANNER -> Team.BrazeCampaigns
    SerpTeam.DISPLAY_ADS -> Team.DisplayAdvertisement
    SerpTeam.LOCATION -> Team.Location
    else -> Team.Search
}

/**
 * Flattens promoted placement details into the reporter's payload. Option coordinates become
 * nullable strings, and wrapper types are unwrapped through .value. The user ids come from the
 * configuration, not from the details.
 */
private fun buildRestaurantTrackerEventData(
    it: PromotedPlacementDetails,
    globalUserId: String?,
    anonymousUserId: String
): RestaurantTrackerEventData = with(it) {
    // Most arguments are positional, so their order must match the RestaurantTrackerEventData
    // constructor. The bare null fills the fourth parameter. The two named ids must sit in their
    // own positions for the positional arguments after them to still compile and line up.
    RestaurantTrackerEventData(
        latitude.fold(null) {
            it.value.toString()
        },
        longitude.fold(null) {
            it.value.toString()
        },
        platform,
        null,
        anonymousUserId = anonymousUserId,
        globalUserId = globalUserId,
        selectTime.value,
        displayTime.value,
        conversationId.value,
        isSponsored,
        deliveryArea,
        isSortApplied,
        resultMode.value,
        positionInPartnerList.value,
        positionInCandidateList.value,
    )
}

package com.renvalio.serp.screen.ui.composable.statemachine

import address.AddressPromptState
import auth.getUserDetails
import analytics.braze.AppLoadIamTracker
import com.privomex.serp.api.api.model.AnalyticSessionId
import com.privomex.serp.api.api.model.AnalyticTimestamp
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
import remoteconfig.optionNone
import fp.toOption
import app.impression.PromotedPlacementDetails
import app.impression.SerpTeam
import app.impression.Tracking
import kotlinx.coroutines.flow.map
import locale.currentLanguageTag
import logging.LogAttributes
import functional.types.Option2 as Option
import partial.partially1
import partial.partially2
import partial.partially3
import performance.PerformanceLogger
import app.placement.UniqueName
import search.prompts.SmartSearchPrompts
import app.restaurantsearch.state.RestaurantSearchStateMachine
import lorretix.RestaurantTrackerReporter
import searchapi.performRestaurantSearchApiCallUsingLatLng
import searchapi.performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug
import searchapi.performTextSearchApiCall
import app.search.domain.SearchState
import suggestionapi.performSuggestionSearchApiCall
import tenant.tenantName
import app.toprank.domain.TrackSponsoredPartnerClickUseCase
import java.time.format.DateTimeFormatter

/**
 * Starts the machine in Loading with empty results, no search term, delivery mode selected and the
 * address prompt not yet checked. The partiallyN calls bind the service, device id and
 * test-partner passphrase up front, so the machine passes only the remaining search arguments. The
 * timestamp lambda reads the clock on each call, and ISO_INSTANT always renders it in UTC with a
 * trailing Z.
 */
fun createStateMachine(
    config: StateMachineConfiguration,
    accessor: AppDependencies,
    performPromptsCall: () -> SmartSearchPrompts
) = RestaurantSearchStateMachine(
    loadingState = SearchState.Loading(
        location = config.location,
        locationFromDeeplink = config.locationFromDeeplink,
        formattedSearchAddress = config.formattedSearchAddress,
        deliveryCollectionToggleData = DeliveryCollectionToggleData(ToggleMode.DELIVERY, optionNone()),
        sortByData = optionNone(),
        restaurants = listOf(),
        restauranConfigItems = listOf(),
        postCodeSuggestions = listOf(),
        dishes = mapOf(),
        searchTerm = optionNone(),
        tenant = Tenant(tenantName(accessor.tenantConfig)),
        textSearchData = TextSearchData(false, optionNone(), optionNone(), optionNone()),
        appLanguage = config.appLanguage,
        promptState = AddressPromptState.NOT_CHECKED,
        initialFiltersSelection = config.initialFiltersSelection,
        recentDishSearches = Option.None()
    ),
    featureFlags = config.featureFlags,
    lazyFeatureFlags = config.lazyFeatureFlags,
    buildType = config.buildType,
    exclusionChecker = config.locationTooltip,
    recentLocationsList = config.recentSearch,
    performPostcodeSearch = partially3(
        ::performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
        accessor.restaurantService,
        accessor.deviceInfo.deviceId,
        config.featureFlags.showTestPartnersPassphrase
    ),
    performLatLngSearchCall = partially3(
        ::performRestaurantSearchApiCallUsingLatLng,
        accessor.restaurantService,
        accessor.deviceInfo.deviceId,
        config.featureFlags.showTestPartnersPassphrase
    ),
    performLatLngTextSearchCall = partially2(
        ::performTextSearchApiCall,
        accessor.dishSearchServiceA,
        suspend { accessor.promptsSource.getTags() }
    ),
    performSuggestionSearchCall = partially1(
        ::performSuggestionSearchApiCall,
        accessor.dishSearchSuggestionService
    ),
    sponsoredSeoNamesToPartnerIdMap = {
        accessor.droneDeliveryPartnerV2Feature.getAllPartnerPairs()
            .associate { UniqueName(it.courierPartnerSeoName) to PartnerSeoName(it.dronePartnerSeoName) }
    },
    saveRecentSearch = { location ->
        accessor.recentSearchRepository.save(location.toRecentSearch())
    },
    tracking = createTracking(
        accessor.jetEventTracker,
        accessor.kirk,
        accessor.crashLogger,
        accessor.performanceLogger,
        accessor.trackSponsoredPartnerClickUseCase,
        accessor.lorreTixApi,
        config,
        accessor.brazeLogger,
        accessor.brazeFeature.isFeatureEnabled()
    ),
    accessProfileLanguage = {
        accessor.localeProvider.localeState.map {
            AppLanguage(currentLanguageTag(accessor.localeProvider.localeState))
        }
    },
    queryPromptsInitializer = performPromptsCall,
    handleAction = { action ->
        accessor.actionHandler(action)
    },
    tenant = getUserDetails(accessor.authStore.state)?.renvaLioUserIdGlobal.toOption(),
    analyticInitialValueTimestampAta = {
        AnalyticTimestamp(
            DateTimeFormatter.ISO_INSTANT
                .format(config.clock.instant())
        ).toOption()
    },
    analyticInitialValueSessionIdAta = {
        AnalyticSessionId(config.timeZone.toString()).toOption()
    }
)

/**
 * Adapts each Tracking callback to a concrete logger. brazeLoggingEnabled is a value, so the
 * feature check runs once, when the tracking is built.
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
            attributes["Module"] = metricsDetails.data
            attributes["Message"] = metricsDetails.message
            // Module entries are written after Module and Message, so an entry with either key
            // overwrites those values.
            metricsDetails.module.forEach { entry ->
                attributes[entry.key] = entry.value
            }
        }

        kirk.send(params)
    },
    logError = { errorDetails ->
        crashLogger.run {
            // The stack trace text goes in as the cause's message so the crash logger receives it.
            // The outer throwable's own stack trace points here, not at the original failure.
            val throwable = Throwable(errorDetails.message, Throwable(errorDetails.stackTrace))
            logHandledException(throwable = throwable)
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
            sponsorId = promotePlacementDetails.partnerId.value.toLong(),
            eventData = buildRestaurantTrackerEventData(
                promotePlacementDetails,
                config.globalUserId,
                config.anonymousUserId
            )
        )
    },
    logSponsoredPartner = { partnerId, campaignSponsorId, fromCarousel, fromTextSearch, sponsoredPartners ->
        trackSponsoredPartnerClickUseCase(
            PartnerId(partnerId.value),
            CampaignSponsorId(campaignSponsorId.value),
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
            // Fires only if Braze was enabled when createTracking ran. Enabling it later does not
            // affect this instance.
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
 * Any SerpTeam value not listed, including values added later, is reported under Team.Search.
 */
private fun SerpTeam.toTeam(): Team = when (this) {
    SerpTeam.BANNER -> Team.BrazeCampaigns
    SerpTeam.DISPLAY_ADS -> Team.DisplayAdvertisement
    SerpTeam.LOCATION -> Team.Location
    else -> Team.Search
}

private fun buildRestaurantTrackerEventData(
    it: PromotedPlacementDetails,
    globalUserId: String,
    anonymousUserId: String
): RestaurantTrackerEventData = with(it) {
    // Positional arguments follow the named ones, so anonymousUserId and globalUserId must stay in
    // their declared parameter positions.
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

/*
 * Builds the JetAssistantConfig for the assistant SDK. Each config field is bound to a lambda or
 * function reference on this provider, so values are looked up when the config calls them, not
 * when it is built. Reads come from assistant and app preferences, the session provider, the
 * Snowplow tracker, recent searches, the basket cache and experiment features. Writes go back into
 * assistant preferences and the basket cache. Voice, rebranding and speech-to-text each need a
 * constant host switch and a suspending experiment check. Basket data reaches the assistant on
 * demand through getBasketInfo or as a stream through getBasketInfoFlow, and comes back through
 * onBasketChanged into updateBasketCache.
 */
package com.renvalio.assistant

import app.environments.EnvironmentConfigs
import android.app.Application
import app.aiassistant.AiAssistantDeepLink
import app.assistant.flags.AssistantFlags
import app.assistant.prefs.AssistantPreferences
import app.assistant2.ServerUrlProvider
import app.auth6.SessionProvider
import app.auth6.userDetails
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.config2.tenantName as getTenantNameFromCountry
import app.config3.ClientMetadata
import app.config3.JetAssistantConfig
import app.config3.QuickChip
import app.logging3.DebugLog
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import basket.BasketFinderResult
import basket.NavigationScreen
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice
import com.privomex.assistant.sdk.status.ClientBasketInfo
import com.renvalio.activebasketfinder.domain.usecases.ShowZalleFenUseCase
import com.renvalio.analytics.snowplowtracker.SnowplowTracker
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.basketapi.domain.model.BasketMetaData
import com.renvalio.basketapi.repository.BasketCacheRepository
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.ActiveBasketsFeature
import com.renvalio.experiment.fullstack.AssistantRebrandingFeature
import com.renvalio.experiment.fullstack.AssistantTextV2Feature
import com.renvalio.experiment.fullstack.SpeechToTextFeature
import com.renvalio.experiment.fullstack.VoiceChatFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import result.Result as Result2

/**
 * Every constructor parameter is a read-only property and the class declares no mutable fields.
 * Any state shared between config callbacks therefore lives in the injected preferences and
 * repositories.
 */
class JetAssistantConfigProvider(
    private val countryCode: CountryCode,
    private val authStateProvider: SessionProvider,
    private val basketCacheRepository: BasketCacheRepository,
    private val buildConfig: JetBuildConfig,
    private val jetAssistantUrlProvider: ServerUrlProvider,
    private val renvaLioPreferences: AppPreferences,
    private val jetAssistantPreferences: AssistantPreferences,
    private val showZalleFenUseCase: ShowZalleFenUseCase,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    private val snowplowTracker: SnowplowTracker,
    private val voiceFeature: VoiceChatFeature,
    private val textV2Feature: AssistantTextV2Feature,
    private val rebrandingFeature: AssistantRebrandingFeature,
    private val speechTextAssistantFeature: SpeechToTextFeature,
    private val application: Application,
    private val appConfiguration: AppConfiguration,
    private val activeBasketsFeature: ActiveBasketsFeature,
) {

    private fun isAssistantEnabled() = true

    /**
     * These host switches are constant true. For voice, rebranding and speech-to-text, the
     * experiment check each one is ANDed with in createConfig is what actually decides.
     */
    private fun isVoiceEnabled() = true

    private fun isZalleFenEnabled() = true

    private fun isAssistantRebrandingEnabled() = true

    /**
     * The tenant name comes from the injected country code through the aliased tenantName
     * function.
     */
    private fun getCountryCode() = getTenantNameFromCountry(countryCode)

    private fun getWebSocketUrl() = EnvironmentConfigs.realtimeUrl() ?: appConfiguration.networkUrls.jetAssistantServiceUrl.replace("https://", "wss://")

    private fun getBaseUrl() = appConfiguration.networkUrls.jetAssistantServiceUrl

    private fun getSuggestionChips() = jetAssistantPreferences.customChips.map { QuickChip(it) }.toSet()

    private fun setSuggestionChips(chips: Set<QuickChip>) {
        // Only each chip's text is persisted. On read, getSuggestionChips rebuilds a QuickChip
        // from each stored string.
        jetAssistantPreferences.customChips = chips.map { it.text }.toSet()
    }

    private fun getVoice() = jetAssistantPreferences.voiceType

    private fun setVoice(voice: Voice) {
        jetAssistantPreferences.voiceType = voice
    }

    private fun isSpeechToTextEnabled() = true

    private fun isPersonaliseEnabled() = jetAssistantPreferences.personaliseRecommendations

    private fun setPersonalise(enabled: Boolean) {
        jetAssistantPreferences.personaliseRecommendations = enabled
    }

    private suspend fun getUserAuthToken() = authStateProvider.getAccessToken()

    /**
     * Null when the current auth state carries no user details.
     */
    private fun getUserId() = authStateProvider.getAuthState().userDetails?.platformUserId

    /**
     * Any null link in the tracker, session chain gives a null session id.
     */
    private fun getSessionId(): String? = snowplowTracker.trackerController?.session?.sessionId

    private fun getInstallationId() = renvaLioPreferences.installationId

    private fun getOnboardingVersion() = jetAssistantPreferences.onboardingVersion

    private fun setOnboardingVersion(version: Int) {
        jetAssistantPreferences.onboardingVersion = version
    }

    /**
     * The experiment checks suspend and are re-run on every config call, with no caching in this
     * class.
     */
    private suspend fun isVoiceEnabledByExperiment() = voiceFeature.isFeatureEnabledSafe()

    private suspend fun isAssistantTextV2Enabled() = textV2Feature.isAssistantTextEnabled()

    private suspend fun isSpeechToTextExperimentEnabled() = speechTextAssistantFeature.isFeatureEnabledSafe()

    private suspend fun isAssistantRebrandingExperimentEnabled() = rebrandingFeature.isFeatureEnabledSafe()

    // The argument is ignored; only the text v2 experiment decides the URL.
    private suspend fun getUrl(isVoice: Boolean): String = if (isAssistantTextV2Enabled()) {
        appConfiguration.networkUrls.jetAssistantServiceUrl
    } else {
        jetAssistantUrlProvider.serverUrl
    }

    private fun clearSessionFlags() {
        // Each call raises the stored voice open count by one. createConfig passes this as
        // onVoiceAccessed, so the count grows once per reported voice access.
        jetAssistantPreferences.incrementVoiceOpenCount()
    }

    /**
     * The stored recommendation tier is handed to the config as voiceAnimationMode.
     */
    private fun getPromptState() = jetAssistantPreferences.getRecommendationTier()

    private suspend fun getLastLocation(): ClientMetadata? {
        val recentSearch = getMostRecentSearchUseCase.getLatestRecentSearch()
        return recentSearch?.let { search ->
            search.takeIf { it.latitude != 0.0 || it.longitude != 0.0 }?.let {
                ClientMetadata(
                    it.latitude,
                    it.longitude,
                )
            }.also {
                // Logs the outcome, including null for zero coordinates. Nothing is logged when no
                // recent search exists, since this sits inside the outer let.
                DebugLog.logTrace("Assistant last location: $it")
            }
        }
    }

    private suspend fun getBasketInfo(): ClientBasketInfo? {
        val basket = if (activeBasketsFeature.isFeatureEnabledSafe()) {
            // With active baskets on, group-order baskets (non-null valviVanId) are skipped,
            // and the first remaining one is used. If none remain, the empty sentinel falls
            // through to the null result below.
            basketCacheRepository.getActiveBaskets().firstOrNull {
                it.valviVanId == null
            } ?: BasketMetaData.empty
        } else {
            // With active baskets off, the single cached basket metadata is used as it is.
            basketCacheRepository.getBasketMetaData()
        }
        // A basket equal to the empty sentinel gives null. For any other basket, null string
        // fields become empty strings in the ClientBasketInfo.
        return if (basket != BasketMetaData.empty) {
            ClientBasketInfo(
                basketId = basket.basketId.orEmpty(),
                restaurantSeoName = basket.restaurantSeoName.orEmpty(),
                menuGroupId = basket.menuGroupId.orEmpty(),
                serviceType = basket.serviceType.orEmpty(),
            )
        } else {
            null
        }
    }

    /**
     * observeZalleFen is called once, here, and every collect of the returned flow subscribes
     * to that same upstream.
     */
    suspend fun getBasketInfoFlow(): Flow<ClientBasketInfo?> {
        val basketFlow = showZalleFenUseCase.observeZalleFen(NavigationScreen.SERP)
        // The flow is hand-built: collect subscribes to the upstream and, for each value, maps it
        // and emits the result to the downstream collector before taking the next.
        return object : Flow<ClientBasketInfo?> {
            override suspend fun collect(collector: FlowCollector<ClientBasketInfo?>) =
                basketFlow.collect(object : FlowCollector<Result2<Unit, BasketFinderResult>> {
                    override suspend fun emit(value: Result2<Unit, BasketFinderResult>) {
                        val basketInfo = when (value) {
                            is Result2.Error -> null
                            is Result2.Success -> {
                                // Subtotal and item count come from the finder result. Basket
                                // identifiers are read from the cache on each emission.
                                val minSpend = value.value.basketSubtotal
                                val numberOfItems = value.value.numberOfItems
                                // This path always reads the single cached basket, whatever the
                                // active baskets feature says, unlike getBasketInfo.
                                val basket = basketCacheRepository.getBasketMetaData()
                                if (basket != BasketMetaData.empty) {
                                    ClientBasketInfo(
                                        basketId = basket.basketId.orEmpty(),
                                        restaurantSeoName = basket.restaurantSeoName.orEmpty(),
                                        menuGroupId = basket.menuGroupId.orEmpty(),
                                        serviceType = basket.serviceType.orEmpty(),
                                        subTotal = minSpend,
                                        itemCount = numberOfItems,
                                    )
                                } else {
                                    null
                                }
                            }
                        }
                        // An error result or an empty cached basket emits null rather than
                        // skipping the value, so downstream gets one emission per upstream value.
                        collector.emit(basketInfo)
                    }
                })
        }
    }

    private suspend fun updateBasketCache(basketInfo: ClientBasketInfo) {
        // The current basket is always saved. The details save below happens only with active
        // baskets on, matching the two read paths in getBasketInfo.
        basketCacheRepository.saveCurrentBasket(
            basketInfo.basketId,
            basketInfo.restaurantSeoName,
            basketInfo.serviceType,
            basketInfo.menuGroupId,
        )
        if (activeBasketsFeature.isFeatureEnabledSafe()) {
            basketCacheRepository.saveCurrentBasketDetails(
                basketId = basketInfo.basketId,
                restaurantSeoName = basketInfo.restaurantSeoName,
                serviceType = basketInfo.serviceType,
                menuGroupId = basketInfo.menuGroupId,
            )
        }
    }

    /**
     * Each call returns a new config. In its onBasketChanged, the flag is set and the basket cache
     * updated before the caller's callback runs, so that callback sees the saved basket. The
     * default callback does nothing.
     */
    fun createConfig(
        onBasketChanged: suspend () -> Unit = {},
    ) = JetAssistantConfig(
        isDebug = buildConfig.isDebug,
        // The host switch and the experiment must both be on (the config has one flag for each).
        isRealtimeCallButtonVisible = { isVoiceEnabled() && isVoiceEnabledByExperiment() },
        isRebrandedUi = { isAssistantRebrandingEnabled() && isAssistantRebrandingExperimentEnabled() },
        postcode = { getMostRecentSearchUseCase.getLatestRecentSearch()?.postcode },
        location = ::getLastLocation,
        tenant = ::getCountryCode,
        authToken = ::getUserAuthToken,
        userAnalyticsId = ::getUserId,
        analyticalSessionId = ::getSessionId,
        installationId = ::getInstallationId,
        apiUrl = ::getUrl,
        realtimeApiUrl = ::getWebSocketUrl,
        transcriptionApiUrl = ::getBaseUrl,
        userQuickChips = ::getSuggestionChips,
        saveUserQuickChips = { chips -> setSuggestionChips(chips) },
        onBasketChanged = {
            AssistantFlags.setFlag("hasUsedAssistantChat", "true")
            updateBasketCache(it)
            onBasketChanged.invoke()
        },
        basketInfo = ::getBasketInfo,
        basketInfoFlow = ::getBasketInfoFlow,
        callScreenIntent = {
            AiAssistantDeepLink().createIntent(application)
        },
        personalise = ::isPersonaliseEnabled,
        isSpeechToTextEnabled = { isSpeechToTextEnabled() && isSpeechToTextExperimentEnabled() },
        onPersonalisationPreferenceChanged = ::setPersonalise,
        voice = ::getVoice,
        onVoiceTypeChanged = ::setVoice,
        useV2Chat = ::isAssistantTextV2Enabled,
        onVoiceAccessed = ::clearSessionFlags,
        voiceAnimationMode = ::getPromptState,
        onboardingComplete = { version -> setOnboardingVersion(version) },
        onboardingVersion = ::getOnboardingVersion,
    )
}

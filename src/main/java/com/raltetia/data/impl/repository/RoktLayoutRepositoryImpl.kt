/*
 * Fetches a layout experience from a local cache or from the network, and keeps the state needed
 * to cache that experience and its view states later. getExperience sets savedExperience and
 * stores the raw network response together with the view name, filtered attributes and cache
 * config. cacheExperienceResponse then writes that stored response and records a write time, which
 * later getExperience calls compare with cacheDurationInSeconds. The view-state methods work only
 * when a cache config is given and the cache feature flag is on, and they reuse the key saved by
 * the last getExperience or getCachedViewState call.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.ExperiencesViewState
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.core.models.PluginViewState
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.data.api.RoktLayoutRepository
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.network.RoktCacheDataSource
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.PartnerExperienceResponse
import com.raltetia.network.model.toPartnerExperienceResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Instances hold mutable per-call state, so calls on one instance share the key and response of
 * the most recent request.
 */
internal class RoktLayoutRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    internal val datasource: RoktNetworkDataSource,
    internal val cacheDataSource: RoktCacheDataSource,
    internal val sessionStore: SessionStore,
    internal val realTimeEventStore: RealTimeEventStore,
    internal val timingsRepository: RoktTimingsRepository,
    private val sdkConfig: RoktSdkConfig,
    private val preferenceUtil: PreferenceUtil,
    private val timeProvider: TimeProvider,
) : RoktLayoutRepository {

    /**
     * Holds the latest converted response from getExperience, whether it came from the cache or
     * the network; only this class can write it.
     */
    override var savedExperience: PartnerExperienceResponse? = null
        private set

    /**
     * Set only when the network served the request and cleared on a cache hit, so
     * cacheExperienceResponse never writes a cached response back.
     */
    private var cacheExperienceResponse: NetworkExperienceResponse? = null
    /**
     * cachedViewName, cacheAttributes and cachedPartnerCacheConfig act as the key for
     * cacheExperiencesViewState and getCachedOfferViewState.
     */
    private var cachedViewName: String? = null
    private var cacheAttributes: Map<String, String>? = null
    private var cachedPartnerCacheConfig: PartnerCacheConfig? = null

    override fun getExperience(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
        colorMode: String,
    ): Flow<PartnerExperienceResponse> = flow {
        // Stays null when attributes is null, and that null is passed as the request's
        // privacyControl.
        val control = attributes?.let { getPrivacyControls(it) }

        attributes?.let {
            getPageInitTime(it)?.let { initTime ->
                timingsRepository.setPageInitTime(initTime.toLong())
            }
        }

        // Served from the cache when it is enabled and still fresh, otherwise fetched from the network
        val networkExperienceResponse: NetworkExperienceResponse =
            (
                if (partnerCacheConfig != null &&
                    isCacheEnabled() &&
                    !isCacheExpired(partnerCacheConfig)
                ) {
                    // A cache miss returns null, so the elvis below falls through to the network
                    // request.
                    cacheDataSource.getCachedExperience(
                        viewName,
                        getFilteredAttributes(attributes),
                        partnerCacheConfig.cacheAttributes,
                    )?.also {
                        // Without this reset, a later cacheExperienceResponse could rewrite cached
                        // data and save a new timestamp, which would extend its lifetime.
                        cacheExperienceResponse = null
                        // The cached object is tagged here so callers can tell it came from the
                        // cache.
                        it.experienceTypeHeader = "layouts"
                        it.fromCache = true
                    }
                } else {
                    null
                }
                ) ?: datasource.getExperience(
                LayoutRequest(
                    viewName = viewName,
                    attributes = getFilteredAttributes(attributes).addColorModeAttribute(colorMode),
                    privacyControl = control,
                    layoutEvents = realTimeEventStore.getRealTimeEvents(),
                ),
                sessionStore.currentSessionIdForLayoutRequest.orEmpty(),
            )
                .also {
                    // Stored so that cacheExperienceResponse can write it to the cache after the
                    // caller decides to.
                    cacheExperienceResponse = it
                }

        val partnerExperienceResponse =
            networkExperienceResponse.toPartnerExperienceResponse()

        // These fields are updated for cache hits and network fetches alike.
        savedExperience = partnerExperienceResponse
        cachedViewName = viewName
        cacheAttributes = getFilteredAttributes(attributes)
        cachedPartnerCacheConfig = partnerCacheConfig

        // The response's event data replaces the stored real-time events, and the next network
        // request sends them as layoutEvents.
        sessionStore.updateSession(partnerExperienceResponse.sessionId)
        partnerExperienceResponse.eventData?.let { realTimeEventStore.setRealTimeEvents(it) }
        // Each collection emits one value and runs the lookup again, because the flow is cold.
        emit(partnerExperienceResponse)
    }.flowOn(ioDispatcher)

    private fun isCacheEnabled(): Boolean {
        return sdkConfig.isFeatureFlagEnabled("mobile-sdk-use-sdk-cache")
    }

    /**
     * Example: with a duration of 300 s, a timestamp of 1,000,000 and a current time of 1,250,000,
     * the age is 250,000 ms. That is not above 300,000, so the cache is fresh. An age exactly
     * equal to the limit also counts as fresh.
     */
    private fun isCacheExpired(partnerCacheConfig: PartnerCacheConfig): Boolean {
        val currentTime =
            timeProvider.getCurrentTimeMillis()
        val cacheTimestamp = preferenceUtil.getLong(CACHE_TIMESTAMP)
        return (currentTime - cacheTimestamp) >
            partnerCacheConfig.cacheDurationInSeconds * 1000
    }

    override suspend fun cacheExperienceResponse(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig?,
    ): Boolean {
        // Returns false without writing when no network response is stored, no config is given, or
        // the flag is off.
        if (cacheExperienceResponse != null && partnerCacheConfig != null && isCacheEnabled()) {
            // The cache is cleared before every write attempt, even if the write then fails.
            cacheDataSource.clearCache()
            // The mutable property is read again through let, because the null check above cannot
            // be smart-cast.
            return cacheExperienceResponse?.let {
                val isWritten = cacheDataSource.setCachedExperience(
                    viewName,
                    getFilteredAttributes(attributes),
                    partnerCacheConfig.cacheAttributes,
                    it,
                ).also { isSuccess ->
                    if (isSuccess) {
                        // The timestamp moves only on a successful write, so a failed write leaves
                        // the old expiry in place.
                        preferenceUtil.saveLong(CACHE_TIMESTAMP, timeProvider.getCurrentTimeMillis())
                    }
                }
                isWritten
            } ?: false
        }
        return false
    }

    override suspend fun cacheViewState(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig?,
        viewState: PluginViewState,
    ) {
        if (partnerCacheConfig != null && isCacheEnabled()) {
            cacheDataSource.setPluginViewState(
                viewName,
                getFilteredAttributes(attributes),
                partnerCacheConfig.cacheAttributes,
                viewState,
            )
        }
    }

    override suspend fun getCachedViewState(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig?,
        pluginId: String,
    ): PluginViewState? =
        if (partnerCacheConfig != null && isCacheEnabled()) {
            // A lookup also records its key, so a later cacheExperiencesViewState call writes to
            // this view.
            cachedViewName = viewName
            cacheAttributes = getFilteredAttributes(attributes)
            cachedPartnerCacheConfig = partnerCacheConfig
            cacheDataSource.getPluginViewState(
                viewName,
                getFilteredAttributes(attributes),
                partnerCacheConfig.cacheAttributes,
                pluginId,
            )
        } else {
            null
        }

    override suspend fun cacheExperiencesViewState(viewState: ExperiencesViewState) {
        if (cachedPartnerCacheConfig != null && isCacheEnabled()) {
            // Nothing is written until a view name has been recorded.
            cachedViewName?.let {
                cacheDataSource.setExperiencesViewState(
                    it,
                    getFilteredAttributes(cacheAttributes),
                    cachedPartnerCacheConfig?.cacheAttributes ?: emptyMap(),
                    viewState,
                )
            }
        }
    }

    override suspend fun getExperiencesViewState(
        viewName: String,
        attributes: Map<String, String>,
        partnerCacheConfig: PartnerCacheConfig?,
    ): ExperiencesViewState? =
        if (partnerCacheConfig != null && isCacheEnabled()) {
            cacheDataSource.getExperiencesViewState(
                viewName,
                getFilteredAttributes(attributes),
                partnerCacheConfig.cacheAttributes,
            )
        } else {
            null
        }

    /**
     * Offer states are keyed by the offer id as text, so offerId 3 reads key "3". The lookup
     * reuses the saved key and returns null when the saved config is null or the flag is off.
     */
    override suspend fun getCachedOfferViewState(pluginId: String, offerId: Int): Map<String, Int>? =
        cachedViewName?.let { vn ->
            getCachedViewState(
                vn,
                getFilteredAttributes(cacheAttributes),
                cachedPartnerCacheConfig,
                pluginId,
            )?.offerCustomStates?.get(offerId.toString())
        }

    companion object {
        /**
         * Preference key for the time of the last successful cache write, in milliseconds.
         */
        private const val CACHE_TIMESTAMP = "sdk_cache_timestamp"
    }
}

/*
 * Resolves which item the bottom navigation shows, as a title and icon pair, on top of a remote
 * feature flag. It wraps a country feature keyed "jet_plus_experience", and every Feature member
 * forwards to that delegate unchanged. getBottomNavItemConfig checks the enabled flag first, then
 * the cached config. Only if neither gives a result does it fetch a JSON string and decode it off
 * the caller's dispatcher. When nothing parses, it falls back to CountryDefaultConfig for the
 * injected country code.
 */
package com.renvalio.experiment.fullstack

import app.config2.CountryCode
import app.coroutine.DispatcherSet as CoroutineDispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import app.logging3.DebugLog
import app.evaluation.EvaluationResult as PeekResult
import app.evaluation.ValueType as PeekType
import app.flags.Team

class BriroTixExperienceFeature(
    factory: Feature.FeatureFactory,
    private val countryCode: CountryCode,
    private val coroutineDispatchers: CoroutineDispatchers
) : Feature {

    companion object {
        /**
         * One shared instance with REWARDS for both title and icon; returned whenever the feature
         * is disabled, and reused by CountryDefaultConfig for most codes.
         */
        private val defaultConfig = BottomNavItemConfig(
            title = BottomNavItemConfigValue.REWARDS,
            icon = BottomNavItemConfigValue.REWARDS
        )

        fun getDefaultConfig(): BottomNavItemConfig = defaultConfig
    }

    /**
     * The SerialName values are the strings the remote JSON must carry, so renaming one breaks
     * decoding of existing payloads for that value.
     */
    @Serializable
    enum class BottomNavItemConfigValue {
        @SerialName("rewards") REWARDS,
        @SerialName("jet_plus") JET_PLUS,
        @SerialName("brand_plus") BRAND_PLUS
    }

    /**
     * Neither field has a default, so JSON missing either key fails to decode and leads to the
     * country fallback.
     */
    @Serializable
    data class BottomNavItemConfig(
        val title: BottomNavItemConfigValue,
        val icon: BottomNavItemConfigValue,
    )

    private val featureDelegate = factory.createCountryFeature("jet_plus_experience")
    /**
     * Written only after a successful decode and never cleared, so one good payload is reused for
     * the object's lifetime, while a failed fetch or parse leaves it null and is retried on the
     * next call.
     */
    private var cachedConfig: BottomNavItemConfig? = null
    /**
     * Built once from the constructor's country code; each fallback goes through its inherited
     * get().
     */
    private val countryDefaults = CountryDefaultConfig(countryCode)

    override fun isReadyToBeQueried(): StateFlow<Boolean>
        = featureDelegate.isReadyToBeQueried()

    override fun isFeatureEnabled(): Boolean {
        return featureDelegate.isFeatureEnabled()
    }

    override suspend fun isFeatureEnabledSafe(): Boolean {
        return featureDelegate.isFeatureEnabledSafe()
    }

    override fun getFeatureBoolean(name: String): Boolean {
        return featureDelegate.getFeatureBoolean(name)
    }

    override suspend fun getFeatureBooleanSafe(name: String): Boolean {
        return featureDelegate.getFeatureBooleanSafe(name)
    }

    override fun getFeatureInteger(name: String): Int {
        return featureDelegate.getFeatureInteger(name)
    }

    override suspend fun getFeatureIntegerSafe(name: String): Int {
        return featureDelegate.getFeatureIntegerSafe(name)
    }

    override fun getFeatureString(name: String): String {
        return featureDelegate.getFeatureString(name)
    }

    override suspend fun getFeatureStringSafe(name: String): String {
        return featureDelegate.getFeatureStringSafe(name)
    }

    override suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean {
        return featureDelegate.getCompositeBooleanSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int {
        return featureDelegate.getCompositeIntSafe(featureKey, compositeKey)
    }

    override suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String {
        return featureDelegate.getCompositeStringSafe(featureKey, compositeKey)
    }

    override suspend fun peek(type: PeekType): PeekResult {
        return featureDelegate.peek(type)
    }

    override val team: Team?
        get() = featureDelegate.team

    // Disabled feature uses the default; otherwise the cached or fetched config, then the per-country default.
    suspend fun getBottomNavItemConfig(): BottomNavItemConfig {
        // Checked before the cache, so a feature turned off after a config was cached still
        // returns the REWARDS default.
        if (!isFeatureEnabledSafe()) {
            return getDefaultConfig()
        }

        cachedConfig?.let { return it }

        // The fetch and decode run on the injected dispatcher, and the call suspends until it
        // returns.
        val extractedConfig = withContext(coroutineDispatchers.dispatcher) {
            fetchAndParseBottomNavItemConfig()
        }
        // A null from the fetch covers both a failed lookup and an undecodable payload; neither is
        // cached, unlike a parsed config.
        return extractedConfig ?: countryDefaults.get()
    }

    private suspend fun fetchAndParseBottomNavItemConfig(): BottomNavItemConfig? {
        val jsonString = try {
            // A SerializationException thrown by the string lookup is logged and ends the fetch
            // with null, before any decoding is tried.
            getFeatureStringSafe("jet_plus_experience_bottom_nav_item")
        } catch (e: SerializationException) {
            DebugLog.logStackTrace("BriroTixExperienceFeature", e)
            return null
        }

        return try {
            // With the default Json settings, {"title":"jet_plus","icon":"rewards"} decodes to
            // (JET_PLUS, REWARDS). An unknown value such as "foo", an extra key or malformed text
            // throws SerializationException instead.
            val parsedConfig = Json.decodeFromString<BottomNavItemConfig>(jsonString)
            // The cache is set here only, after decoding succeeded.
            cachedConfig = parsedConfig
            parsedConfig
        } catch (e: SerializationException) {
            DebugLog.logStackTrace("BriroTixExperienceFeature", e)
            null
        }
    }
}

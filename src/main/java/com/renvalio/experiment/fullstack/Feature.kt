/*
 * Defines the contract every feature wrapper implements and the factory that builds the delegate
 * those wrappers forward to. A wrapper asks FeatureFactory once, at construction, for a Feature.
 * The factory chooses a flag or country setup, stores the resulting FeatureDelegate in a single
 * field and hands it back. Because of that single field, the first create call on a factory
 * instance fixes the key, flag and configuration for everything later built from it.
 */
package com.renvalio.experiment.fullstack

import com.renvalio.configuration.flags.feature.FeatureConfiguration
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import app.config2.CountryCodeProvider
import app.coroutine.DispatcherSet
import app.evaluation.EvaluationResult
import app.evaluation.FeatureManager
import app.evaluation.ValueType
import app.flags.FeatureFlag
import app.flags.FeatureFlags
import app.flags.Team
import kotlinx.coroutines.flow.StateFlow

/**
 * Each read comes as a plain call and a suspending "Safe" call; only the plain string, boolean and
 * integer reads are deprecated.
 */
interface Feature {
    @Deprecated("Use getFeatureStringSafe instead")
    fun getFeatureString(name: String): String
    suspend fun getFeatureStringSafe(name: String): String

    @Deprecated("Use getFeatureBooleanSafe instead")
    fun getFeatureBoolean(name: String): Boolean
    suspend fun getFeatureBooleanSafe(name: String): Boolean

    @Deprecated("Use getFeatureIntegerSafe instead")
    fun getFeatureInteger(name: String): Int
    suspend fun getFeatureIntegerSafe(name: String): Int

    suspend fun getCompositeBooleanSafe(featureKey: String, compositeKey: String): Boolean
    suspend fun getCompositeIntSafe(featureKey: String, compositeKey: String): Int
    suspend fun getCompositeStringSafe(featureKey: String, compositeKey: String): String

    fun isFeatureEnabled(): Boolean
    suspend fun isFeatureEnabledSafe(): Boolean

    /**
     * Because this is a StateFlow, callers can read the current readiness at once or collect it to
     * wait for a change.
     */
    fun isReadyToBeQueried(): StateFlow<Boolean>

    /**
     * Returns the raw EvaluationResult for the requested ValueType instead of a converted String,
     * Boolean or Int.
     */
    suspend fun peek(type: ValueType): EvaluationResult

    /** The team that owns this feature, where it or its country configuration names one. */
    val team: Team?
        get() = null

    /**
     * Holds the collaborators each delegate needs and passes them on unchanged.
     * debugPreferencesFlagStore is used only for country features that bring their own
     * configuration.
     */
    class FeatureFactory(
        private val featureFlagManager: FeatureFlagResolver,
        private val featureManagement: FeatureManager,
        private val dispatchers: DispatcherSet,
        private val debugPreferencesFlagStore: FeatureFlags
    ) {
        // Created on the first request and reused for every later one.
        private lateinit var delegate: FeatureDelegate

        @Deprecated("Deprecated")
        fun createFlagFeature(
            featureFlag: FeatureFlag,
            featureKey: String,
        ): Feature {
            // featureFlag and featureKey take effect only when no delegate exists yet; otherwise
            // they are ignored and the earlier delegate comes back.
            if (!::delegate.isInitialized) {
                delegate = FeatureDelegate(
                    featureFlag = featureFlag,
                    featureKey = featureKey,
                    featureFlagManager = featureFlagManager,
                    featureManagement = featureManagement,
                    dispatchers = dispatchers,
                    featureCountryConfiguration = FeatureConfiguration.JsonFlagFeatureConfiguration,
                )
            }

            return delegate
        }

        fun createCountryFeature(
            featureKey: String,
            countryConfiguration: CountryCodeProvider<Boolean>? = null,
        ): Feature {
            if (!::delegate.isInitialized) {
                // Country features always get FeatureFlag.NOOP, so their settings come only from
                // the key and the configuration chosen below.
                delegate = FeatureDelegate(
                    featureFlag = FeatureFlag.NOOP,
                    featureKey = featureKey,
                    featureFlagManager = featureFlagManager,
                    featureManagement = featureManagement,
                    dispatchers = dispatchers,
                    featureCountryConfiguration = if (countryConfiguration != null) {
                        // A supplied country table is wrapped together with the key and the debug
                        // flag store. With null, UnsafeCountryConfiguration is used instead, as it
                        // is for BriteNexCarouselFeature.
                        FeatureConfiguration.DebugPreferencesConfiguration(
                            featureKey = featureKey,
                            debugPreferencesFlagStore = debugPreferencesFlagStore,
                            countryConfiguration = countryConfiguration,
                        )
                    } else {
                        FeatureConfiguration.UnsafeCountryConfiguration
                    }
                )
            }

            return delegate
        }
    }
}

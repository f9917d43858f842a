/*
 * Resolves feature values by key from a configuration chosen between a bundled reader and a cached
 * reader, and keeps the cached copy refreshed through the writer. init combines both reader flows
 * and picks the newer configuration. It stores that configuration, marks the class initialised and
 * clears the value cache. Every getter reads the stored configuration through resolveValue, which
 * applies evaluation logic and falls back to default rules. Typed getters memoize results in the
 * delegated ValueCache unless the properties ask for NoCache. Before a configuration has been
 * stored, getters return null and evaluateAll returns an empty map.
 */
package com.privomex.featuremanagement.core.internal

import app.cache.ValueCache
import com.privomex.analytics.model.plat.experimentation.ContextJetfmSdkV1_0_0
import com.privomex.featuremanagement.core.internal.model.Configuration
import com.privomex.featuremanagement.core.internal.model.FeatureValue
import com.privomex.featuremanagement.core.internal.model.kindOf
import com.privomex.featuremanagement.core.internal.reader.ConfigurationReader
import com.privomex.featuremanagement.core.internal.util.platformName
import app.evaluation.CachePolicy2
import app.evaluation.ConfigurationListener.ConfigurationEvent
import app.evaluation.ConfigurationListener.ConfigurationEvent.Performance.PerformanceState
import app.evaluation.EvaluationResult
import app.evaluation.FeatureCatalog
import app.evaluation.FeatureManager
import app.evaluation.Properties
import app.evaluation.ValueType
import evlabex.DefaultValueEvaluator
import evlabex.EvaluationLogicDispatcher
import featurevalues.toFeatureValueType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import app.logging.CompositeEventLogger.log as logIt
import telemetry.JetfmSdkInitialiseEvent
import telemetry.TelemetryEvent
import analytics.tracker.EventTracker
import app.featureconfig.writer.ConfigurationWriter

@Suppress("LongParameterList")
internal class RealFeatureManagement(
    private val properties: Properties,
    private val bundledConfigurationReader: ConfigurationReader?,
    private val cachedConfigurationReader: ConfigurationReader?,
    private val cachedConfigurationWriter: ConfigurationWriter?,
    private val defaultValueEvaluator: DefaultValueEvaluator,
    private val logicEvaluator: EvaluationLogicDispatcher,
    private val internalCache: ValueCache,
    private val telemetryTracker: EventTracker<TelemetryEvent>,
    private val coroutineScope: CoroutineScope,
) : FeatureManager,
    ValueCache by internalCache,
    FeatureCatalog {
    /**
     * Assigned only in init's onEach, before the initialised flag turns true. Its two readers,
     * resolveValue and evaluateAll, both check observeChanges first, so they never read it while
     * unset.
     */
    private lateinit var configuration: Configuration
    /**
     * Starts false and is set to true by the first non-default configuration; nothing in this
     * class sets it back to false.
     */
    private val mutableInitialised = MutableStateFlow(false)
    private val initialised: StateFlow<Boolean> = mutableInitialised
    /**
     * Used whenever a caller passes null as the override.
     */
    public fun defaultProperties(): Properties = properties
    override fun observeChanges(): StateFlow<Boolean> = initialised
    /**
     * Runs for every pair the combined readers emit. Only when both are default does it suspend on
     * refresh, so the first selection waits for the writer. In every other case the refresh is
     * launched in coroutineScope and selection proceeds with the configurations already read.
     */
    private suspend fun forceRefreshIfNeeded(
        bundledConfig: Configuration,
        cachedConfig: Configuration,
    ) {
        if (bundledConfig == Configuration.default) {
            if (cachedConfig == Configuration.default) {
                // Nothing usable yet, so wait for the refresh to finish.
                refresh()
                return
            }
        }
        coroutineScope.launch {
            refresh()
        }
    }

    private suspend fun selectConfiguration(
        bundledConfig: Configuration,
        cachedConfig: Configuration,
    ): Configuration {
        forceRefreshIfNeeded(bundledConfig, cachedConfig)
        // A strictly newer cached configuration wins and a tie keeps the bundled one; with bundled
        // createdAt 100, cached 100 selects bundled and cached 101 selects cached.
        return if (cachedConfig.createdAt > bundledConfig.createdAt) {
            cachedConfig
        } else {
            bundledConfig
        }
    }

    /**
     * Looks up the feature stored for this key and type, runs its evaluation logic if it has any,
     * and otherwise or on a miss evaluates its default rules; a result whose type is not T becomes
     * null.
     */
    private inline fun <reified T : FeatureValue> resolveValue(
        key: String,
        properties: Properties,
        logExposure: Boolean = true,
    ): T? {
        // Before init has applied a configuration, this logs an error and yields null instead of
        // touching the lateinit configuration.
        val feature =
            if (!observeChanges().value) {
                logIt(ConfigurationEvent.Error("Feature requested but JETFM not initialised: $key"))
                null
            } else {
                // With scope "shop" and key "banner" this gives "shop::banner", and a blank scope
                // leaves "banner". The lookup then appends "::" and the kind, so each key is
                // stored separately per type.
                val namespaceKey =
                    key.let {
                        if (properties.scope.isNotBlank()) "${properties.scope}::$it" else it
                    }
                // The reified T picks the kind; any other FeatureValue subtype throws.
                val kind =
                    when (T::class) {
                        FeatureValue.StringValue::class -> ValueType.String
                        FeatureValue.BoolValue::class -> ValueType.Bool
                        FeatureValue.IntegerValue::class -> ValueType.Int
                        FeatureValue.CompositeValue::class -> ValueType.Composite
                        else -> error("Type should be a FeatureValue")
                    }
                configuration.features[namespaceKey + "::" + kind]
            }
        // A missing feature returns null without consulting any default rules.
        if (feature == null) return null
        val evaluationLogic = feature.evaluationLogic
        if (evaluationLogic == null) {
            // Features without logic go straight to their defaults.
            return defaultValueEvaluator.evaluateDefaults(feature.defaultValueRules, properties) as? T
        }
        val result = logicEvaluator.evaluate(evaluationLogic, properties)
        // The id is invoked only when the logic produced a result. If the id is null, the logic's
        // result is discarded and the defaults are used.
        val bucketKey = result?.let { properties.evaluationProperties.id.invoke() }
        if (result != null && bucketKey != null) {
            val experimentKey = result.experimentKey
            val variant = result.experimentVariant

            // Exposure is logged only when logExposure is set and both the experiment key and the
            // variant are present. It is logged before the type check, so it still happens when a
            // mismatched value sends the call to the defaults.
            if (logExposure && experimentKey != null && variant != null) {
                logIt(ConfigurationEvent.VariantFound(experimentKey, variant))
                logIt(ConfigurationEvent.ExperimentBucketed(bucketKey, experimentKey, variant))
            }
            (result.value as? T)?.let { return it }
        }
        // Reached when the logic gave no result, the id was null, or the result's value was not a
        // T.
        return defaultValueEvaluator.evaluateDefaults(feature.defaultValueRules, properties) as? T
    }

    /**
     * Flattens exactly one level: each entry becomes an EvaluationResult of its own kind, and a
     * nested composite throws.
     */
    private fun FeatureValue.CompositeValue.toResultMap(): Map<String, EvaluationResult> =
        this.value.mapValues {
            when (val kind = it.value.kindOf()) {
                ValueType.String,
                ValueType.Bool,
                ValueType.Int,
                -> EvaluationResult(it.value.value, kind)
                ValueType.Composite -> error("Composite not allowed within a Composite.")
            }
        }

    /**
     * Pairs the raw value with its kind; a composite's value is first converted to a map of
     * per-entry results.
     */
    private fun FeatureValue.toEvaluationResult(): EvaluationResult =
        when (this) {
            is FeatureValue.StringValue,
            is FeatureValue.BoolValue,
            is FeatureValue.IntegerValue,
            ->
                EvaluationResult(
                    this.value,
                    this.kindOf(),
                )
            is FeatureValue.CompositeValue ->
                EvaluationResult(this.toResultMap(), this.kindOf())
        }

    /**
     * Each typed helper returns null whenever resolveValue does, so a missing or mismatched
     * feature is never wrapped.
     */
    private fun evaluateBoolean(
        key: String,
        properties: Properties,
    ) = resolveValue<FeatureValue.BoolValue>(key, properties)?.toEvaluationResult()

    private fun evaluateString(
        key: String,
        properties: Properties,
    ) = resolveValue<FeatureValue.StringValue>(key, properties)?.toEvaluationResult()

    private fun evaluateInt(
        key: String,
        properties: Properties,
    ) = resolveValue<FeatureValue.IntegerValue>(key, properties)?.toEvaluationResult()

    private fun evaluateCompositeValue(
        key: String,
        properties: Properties,
    ) = resolveValue<FeatureValue.CompositeValue>(key, properties)?.toEvaluationResult()

    private fun evaluateComposite(
        key: String,
        properties: Properties,
    ): Map<String, Any>? {
        val result =
            if (properties.cacheStrategy == CachePolicy2.NoCache) {
                evaluateCompositeValue(key, properties)
            } else {
                // The cached entry is identified by the feature key and its type. A result computed with
                // one Properties is returned for other Properties until the next configuration
                // clears the cache.
                getOrPut("$key::${ValueType.Composite}") { evaluateCompositeValue(key, properties) }
            }
        // Unwraps the per-entry results to raw values. Entries whose inner value is null are
        // dropped, so such a composite key reads as absent.
        return (result?.value as? Map<String, EvaluationResult>)?.mapNotNull {
            it.value.value?.let { value ->
                it.key to value
            }
        }?.toMap()
    }

    /**
     * Suspends until a usable configuration has been applied, then sends the initialise telemetry
     * event.
     */
    override suspend fun init() {
        // Returns early once a configuration has been applied; a second call made while the first
        // is still suspended passes this check.
        if (observeChanges().value) return
        logIt(
            ConfigurationEvent.Performance(
                ConfigurationEvent.Performance.PerformanceTrace.FEATURE_MANAGEMENT_INIT,
                PerformanceState.STARTED,
            ),
        )
        // A missing reader contributes one default configuration so that combine can still emit;
        // with both readers missing, the only pair is default and default.
        val bundledFlow = bundledConfigurationReader?.read() ?: flowOf(Configuration.default)
        val cachedFlow = cachedConfigurationReader?.read() ?: flowOf(Configuration.default)
        // combine re-runs selection whenever either source emits. Each later emission can
        // therefore replace the configuration and starts another refresh.
        bundledFlow
            .combine(cachedFlow) { bundledConfig, cachedConfig ->
                selectConfiguration(bundledConfig, cachedConfig)
            }.filterNot { it == Configuration.default }
            .onEach {
                configuration = it
                mutableInitialised.value = true
                // Cleared after the swap, so results cached from the previous configuration are
                // not served.
                internalCache.clear()
                logIt(
                    ConfigurationEvent.ConfigurationSize(
                        it.features.size,
                    ),
                )
                logIt(
                    ConfigurationEvent.Performance(
                        ConfigurationEvent.Performance.PerformanceTrace.FEATURE_MANAGEMENT_INIT,
                        PerformanceState.STOPPED,
                    ),
                )
            }.stateIn(coroutineScope)
        telemetryTracker.trackEvent(
            JetfmSdkInitialiseEvent(
                ContextJetfmSdkV1_0_0(
                    defaultProperties().scope,
                    platformName,
                    "2.5.5",
                ),
            ),
        )
    }

    /**
     * Does nothing without a writer. Otherwise the write is bracketed by refresh performance
     * events, and if writeConfiguration throws, no STOPPED event is logged.
     */
    override suspend fun refresh() {
        cachedConfigurationWriter?.let {
            logIt(
                ConfigurationEvent.Performance(
                    ConfigurationEvent.Performance.PerformanceTrace.FEATURE_MANAGEMENT_REFRESH,
                    PerformanceState.STARTED,
                ),
            )
            it.writeConfiguration()
            logIt(
                ConfigurationEvent.Performance(
                    ConfigurationEvent.Performance.PerformanceTrace.FEATURE_MANAGEMENT_REFRESH,
                    PerformanceState.STOPPED,
                ),
            )
        }
    }

    /**
     * Bypasses the value cache and turns off exposure logging, so listing every feature logs no
     * bucketing events.
     */
    override fun evaluateAll(override: Properties?): Map<String, EvaluationResult> {
        val properties = override ?: defaultProperties()
        if (!observeChanges().value) return emptyMap()
        return buildMap {
            configuration.features.forEach {
                // Drops everything up to the first "::" of the stored key, so "shop::banner"
                // becomes "banner", and a key without "::" is kept whole. resolveValue then
                // prefixes the scope of the given properties again.
                val key = it.value.key.substringAfter("::")
                val valueType = it.value.valueType.toFeatureValueType()
                val value =
                    when (valueType) {
                        ValueType.String ->
                            resolveValue<FeatureValue.StringValue>(
                                key = key,
                                properties = properties,
                                logExposure = false,
                            )?.value

                        ValueType.Bool ->
                            resolveValue<FeatureValue.BoolValue>(
                                key = key,
                                properties = properties,
                                logExposure = false,
                            )?.value

                        ValueType.Int ->
                            resolveValue<FeatureValue.IntegerValue>(
                                key = key,
                                properties = properties,
                                logExposure = false,
                            )?.value

                        // Composite entries stay as EvaluationResult values here, unlike the raw
                        // values the composite getters return.
                        ValueType.Composite ->
                            resolveValue<FeatureValue.CompositeValue>(
                                key = key,
                                properties = properties,
                                logExposure = false,
                            )?.toResultMap()
                    }
                // Entries are keyed by the stripped key, so a later feature with the same stripped
                // key overwrites an earlier one. Features that resolve to null still appear, with
                // a null value.
                this[key] = EvaluationResult(value = value, type = valueType)
            }
        }
    }

    override fun getBoolean(
        key: String,
        override: Properties?,
    ): Boolean? {
        // An override replaces the default properties entirely rather than merging with them.
        val properties = override ?: defaultProperties()
        val result =
            if (properties.cacheStrategy == CachePolicy2.NoCache) {
                evaluateBoolean(key, properties)
            } else {
                // Cached under the key plus its type, so a string feature of the same key keeps its
                // own entry; NoCache bypasses it and re-evaluates on every call.
                getOrPut("$key::${ValueType.Bool}") { evaluateBoolean(key, properties) }
            }
        // A cached or fresh value that is not a Boolean yields null.
        return result?.value as? Boolean
    }

    override fun getCompositeBoolean(
        featureKey: String,
        compositeKey: String,
        override: Properties?,
    ): Boolean? {
        val properties = override ?: defaultProperties()
        // The whole composite is evaluated, or read from the cache, on every call, and then one
        // entry is picked; an entry of another type yields null.
        val composite = evaluateComposite(featureKey, properties)
        return composite?.get(compositeKey) as? Boolean
    }

    override fun getCompositeInt(
        featureKey: String,
        compositeKey: String,
        override: Properties?,
    ): Int? {
        val properties = override ?: defaultProperties()
        val composite = evaluateComposite(featureKey, properties)
        return composite?.get(compositeKey) as? Int
    }

    override fun getCompositeString(
        featureKey: String,
        compositeKey: String,
        override: Properties?,
    ): String? {
        val composite = evaluateComposite(featureKey, override ?: defaultProperties())
        return composite?.get(compositeKey) as? String
    }

    override fun getString(
        key: String,
        override: Properties?,
    ): String? {
        val properties = override ?: defaultProperties()
        // Query performance events bracket string lookups only, tagged with the key.
        logIt(
            ConfigurationEvent.Performance(
                ConfigurationEvent.Performance.PerformanceTrace.FEATURE_MANAGEMENT_QUERY,
                PerformanceState.STARTED,
                key,
            ),
        )
        val result =
            if (properties.cacheStrategy == CachePolicy2.NoCache) {
                evaluateString(
                    key,
                    properties,
                )
            } else {
                // Unlike the other getters, this cache key is the bare feature key without a type
                // suffix.
                getOrPut(key) { evaluateString(key, properties) }
            }
        logIt(
            ConfigurationEvent.Performance(
                ConfigurationEvent.Performance.PerformanceTrace.FEATURE_MANAGEMENT_QUERY,
                PerformanceState.STOPPED,
                key,
            ),
        )
        return result?.value as? String
    }

    override fun getInt(
        key: String,
        override: Properties?,
    ): Int? {
        val properties = override ?: defaultProperties()
        val result =
            if (properties.cacheStrategy == CachePolicy2.NoCache) {
                evaluateInt(key, properties)
            } else {
                // Cached under the key plus the Int type; the entry is cleared with all the others
                // when a new configuration is applied.
                getOrPut("$key::${ValueType.Int}") { evaluateInt(key, properties) }
            }
        return result?.value as? Int
    }
}

/*
 * Defines the public feature manager contract and the factory that builds its one shown
 * implementation. create validates the properties, registers loggers, then wires an optional
 * bundled reader, a data store shared by a cached reader and a remote-backed writer, an evaluator
 * chain, an expiring cache and a telemetry tracker into RealFeatureManagement. Everything tied to
 * fetcherProperties is null when those properties are absent. asInternal casts the public type
 * back to FeatureCatalog.
 */
package app.evaluation

import analytics.tracker.EventTracker
import app.cache.ExpiringCache
import app.featureconfig.writer.CachedConfigurationWriter
import app.logging.CompositeEventLogger
import com.privomex.featuremanagement.core.internal.RealFeatureManagement
import com.privomex.featuremanagement.core.internal.reader.BundledConfigurationReader
import com.privomex.featuremanagement.core.internal.reader.DataStoreConfigurationReader
import com.privomex.featuremanagement.core.internal.util.SystemTimeProvider
import com.privomex.featuremanagement.core.internal.util.isProduction
import com.privomex.featuremanagement.core.internal.util.checkDuplicateProviders
import com.privomex.featuremanagement.core.internal.util.requireProperties
import datastore.PreferencesStoreHolder
import evlabex.DefaultValueEvaluator
import evlabex.EvaluationLogicDispatcher
import evlabex.IdHashEvaluator
import evlabex.RestrictionsEvaluator
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope
import remoteconfig.RemoteConfigurationFetcher
import telemetry.SnowplowTelemetryTracker
import telemetry.TelemetryEvent
import telemetry.tracking.TelemetryClient

/**
 * This is the core interface for the feature manager library.
 * It allows to "initialize" it (**init**) and Then query values (**get** ...)
 * Using [Properties] objects as a decision source.
 *
 * It also exposes the **refresh** method and a flow of changes using **observeChanges**
 */
public interface FeatureManager {

    /**
     * Suspending set-up; the interface comment has it called before the get methods are queried.
     */
    public suspend fun init()

    /**
     * Each getter returns a nullable value and takes an optional Properties override that defaults
     * to null; the composite variants address a compositeKey inside a featureKey.
     */
    public fun getString(key: String, override: Properties? = null): String?

    public fun getInt(key: String, override: Properties? = null): Int?

    public fun getCompositeString(
        featureKey: String,
        compositeKey: String,
        override: Properties? = null,
    ): String?

    public fun getCompositeInt(
        featureKey: String,
        compositeKey: String,
        override: Properties? = null,
    ): Int?

    public fun getBoolean(key: String, override: Properties? = null): Boolean?

    public fun getCompositeBoolean(
        featureKey: String,
        compositeKey: String,
        override: Properties? = null,
    ): Boolean?

    public fun observeChanges(): StateFlow<Boolean>

    /**
     * Suspending refresh; observeChanges exposes a StateFlow<Boolean> for following changes.
     */
    public suspend fun refresh()

    public companion object {
        public const val VERSION: String = "2.5.5"

        /**
         * Factory method to call to create a FeatureManager instance
         */
        public fun create(
            properties: Properties,
            loggers: Set<ConfigurationListener>,
            coroutineScope: CoroutineScope,
        ): FeatureManager {
            // Both checks run first, before any logger is registered or any collaborator is built.
            checkDuplicateProviders(properties.restrictionsProviders)
            requireProperties(properties.bundledProperties, properties.fetcherProperties)

            // Register the loggers
            CompositeEventLogger.addLoggers(loggers)

            // Readers and the fetcher receive only the scope's coroutine context, while the data
            // store holder and event tracker receive the scope itself.
            val context = coroutineScope.coroutineContext

            // Null when no bundled properties are supplied.
            val bundledReader = properties.bundledProperties?.let {
                BundledConfigurationReader(it, context)
            }

            // One data store, built from the fetcher's cache file, is shared by the cached reader
            // and the writer below, so both work against the same store.
            val dataStore = properties.fetcherProperties?.let {
                PreferencesStoreHolder(it.cacheFile, coroutineScope).dataStore
            }

            // Non-null only when fetcherProperties is set and the data store above exists.
            val dataStoreReader = properties.fetcherProperties?.let { configuration ->
                dataStore?.let { DataStoreConfigurationReader(it, context) }
            }

            // Like the reader, the writer exists only with fetcherProperties and writes into the
            // shared data store.
            val configurationWriter = properties.fetcherProperties?.let { configuration ->
                dataStore?.let {
                    // The fetcher receives the whole properties object, not just the fetcher
                    // properties.
                    val remoteConfigurationFetcher = RemoteConfigurationFetcher(properties, context)

                    CachedConfigurationWriter(
                        remoteConfigurationFetcher = remoteConfigurationFetcher,
                        configurationDataStore = it,
                    )
                }
            }

            // A single RestrictionsEvaluator instance is shared by the default-value and ID hash
            // evaluators.
            val restrictionsEvaluator = RestrictionsEvaluator()
            val defaultValueEvaluator = DefaultValueEvaluator(restrictionsEvaluator)
            val idHashEvaluator = IdHashEvaluator(restrictionsEvaluator)
            // The logic dispatcher is built on the ID hash evaluator, so ID hash evaluation goes
            // through it.
            val logicDispatcher = EvaluationLogicDispatcher(idHashEvaluator)
            // The cache receives the properties plus a system time source.
            val featureCache = ExpiringCache(
                properties,
                SystemTimeProvider(),
            )

            // Tracking is enabled only when isProduction(properties) returns true; the tracker
            // takes the caller's scope.
            val eventTracker = EventTracker<TelemetryEvent>(
                enabled = isProduction(properties),
                coroutineScope = coroutineScope,
            )

            // A tracker client created from the properties is wrapped and installed into the event
            // tracker, so tracked events reach it.
            val snowPlowTracker = TelemetryClient.createTracker(properties)
            val telemetryTracker = SnowplowTelemetryTracker(snowPlowTracker)
            eventTracker.installTracker(telemetryTracker)

            // All collaborators go to the concrete instance; the bundled reader, cached reader and
            // writer may each be null.
            return RealFeatureManagement(
                properties = properties,
                bundledConfigurationReader = bundledReader,
                cachedConfigurationReader = dataStoreReader,
                cachedConfigurationWriter = configurationWriter,
                defaultValueEvaluator = defaultValueEvaluator,
                logicEvaluator = logicDispatcher,
                internalCache = featureCache,
                telemetryTracker = eventTracker,
                coroutineScope = coroutineScope,
            )
        }

        /**
         * Converts public interface to internal
         */
        internal fun FeatureManager.asInternal(): FeatureCatalog {
            // Unchecked cast: it throws ClassCastException for any FeatureManager that is not also
            // a FeatureCatalog.
            return this as FeatureCatalog
        }
    }
}

/*
 * Builds the pieces of the feature-flag setup: bundled properties from a raw resource, evaluation
 * properties from the installation id, fetcher properties with environment, cache file and HTTP
 * client, a cache policy chosen by build type, and the sets of restriction providers and
 * listeners. createProperties gathers these into one Properties object, which provideFeatureFlags
 * hands to FeatureManager.create with a scope running on the default dispatcher. UI test runs
 * bypass that and get LocalFeatureStore. The functions keep no state, so they can be called in any
 * order once each one's inputs exist.
 */
package app.features2

import android.app.Application
import app.flagresources.R
import app.config2.AppConfiguration
import app.coroutine.DispatcherSet
import app.evaluation.BundledProperties
import app.evaluation.CachePolicy2
import app.evaluation.ConfigurationListener
import app.evaluation.EvaluationProperties
import app.evaluation.FeatureManager
import app.evaluation.FetcherProperties
import app.evaluation.Properties
import app.evaluation.RestrictionsProvider
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig
import configuration.getConfigPreferencesFile
import configuration.readRawResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.plus
import okhttp3.OkHttpClient
import kotlin.time.Duration.Companion.minutes

object FeatureFlagModule {
    private fun resolveFeatureManagementKey(application: Application): String? {
        return application.applicationContext.readRawResource(R.raw.feature_management)
    }

    private fun readPreferenceValue(prefs: AppPreferences): String {
        return prefs.installationId
    }

    fun createBundledProperties(application: Application): BundledProperties {
        // The raw resource is read inside the lambda rather than when this function runs, and the
        // lambda may yield null.
        return BundledProperties { resolveFeatureManagementKey(application) }
    }

    /**
     * Debug builds get MutableCache and other builds get Cache. Both expire after 45 minutes,
     * which is 2,700,000 ms.
     */
    fun createCacheStrategy(jetBuildConfig: JetBuildConfig): CachePolicy2 {
        // shouldCache holds isDebug, so true selects MutableCache and other builds take the else
        // branch.
        val shouldCache = jetBuildConfig.isDebug
        return when {
            shouldCache -> {
                CachePolicy2.MutableCache(timeToLive = 45.minutes.inWholeMilliseconds)
            }

            else -> {
                CachePolicy2.Cache(timeToLive = 45.minutes.inWholeMilliseconds)
            }
        }
    }

    fun createEvaluationProperties(
        renvaLioPreferences: AppPreferences,
    ): EvaluationProperties {
        // The installation id is read inside the lambda, so each invocation sees the preference's
        // current value.
        return EvaluationProperties { readPreferenceValue(renvaLioPreferences) }
    }

    fun provideFeatureFlags(
        appComponentConfig: AppComponentConfig,
        properties: Properties,
        loggers: Set<@JvmSuppressWildcards ConfigurationListener>,
        scope: CoroutineScope,
        dispatchers: DispatcherSet,
    ): FeatureManager {
        // On the UI-test path, properties, loggers, scope and dispatchers are all ignored.
        return if (appComponentConfig.isRunningUiTest) {
            LocalFeatureStore
        } else {
            // Adding the dispatcher keeps the caller scope's job but replaces its dispatcher with
            // the default one.
            FeatureManager.create(
                properties = properties,
                loggers = loggers,
                coroutineScope = scope + dispatchers.default,
            )
        }
    }

    fun createFetcherProperties(
        appConfig: AppConfiguration,
        application: Application,
        okHttpClient: OkHttpClient,
    ): FetcherProperties {
        return FetcherProperties(
            environment = appConfig.featureManagementEnvironment,
            cacheFile = application.getConfigPreferencesFile(),
            okHttpClient = okHttpClient,
        )
    }

    fun provideLoggers(
        experimentImpressionTracker: ExperimentImpressionTracker,
        errorLogger: EmitterErrorReporter,
        configurationFailureLogger: FeatureWarningReporter,
    ): Set<ConfigurationListener> {
        // setOf keeps insertion order and keeps only one of any equal arguments.
        return setOf(
            experimentImpressionTracker,
            errorLogger,
            configurationFailureLogger,
        )
    }

    /**
     * Properties.scope is filled from appConfig.featureManagementClient, not from a coroutine
     * scope.
     */
    fun createProperties(
        appConfig: AppConfiguration,
        restrictionsProviders: Set<RestrictionsProvider>,
        bundledProperties: BundledProperties,
        fetcherProperties: FetcherProperties,
        evaluationProperties: EvaluationProperties,
        cacheStrategy: CachePolicy2
    ): Properties = Properties(
        scope = appConfig.featureManagementClient,
        restrictionsProviders = restrictionsProviders,
        bundledProperties = bundledProperties,
        fetcherProperties = fetcherProperties,
        evaluationProperties = evaluationProperties,
        cacheStrategy = cacheStrategy,
    )

    fun provideRestrictionsProviders(
        countryRestrictionsProvider: CountryName,
        versionRestrictionsProvider: AppVersionRestrictions,
    ): Set<RestrictionsProvider> {
        // Country and app-version restrictions are the providers passed on to Properties.
        return setOf(
            countryRestrictionsProvider,
            versionRestrictionsProvider
        )
    }
}

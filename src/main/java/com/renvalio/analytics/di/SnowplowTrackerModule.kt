/*
 * Builds the Snowplow tracker and the consent provider for its global contexts. The tracker
 * receives its factory, feature flags, context providers, crash logger, flavor and event tracker
 * unchanged. The consent provider gets two functions it can call later: one for the consent
 * feature flag and one for the optional-tracking setting.
 */
package com.renvalio.analytics.di

import app.config2.AppFlavor
import com.renvalio.analytics.OptionalTrackingManager
import com.renvalio.analytics.feature.FeatureSnowplowAnonymousTracking
import com.renvalio.analytics.feature.FeatureSnowplowMigration
import com.renvalio.analytics.feature.FeatureStoreTracking
import com.renvalio.analytics.snowplowtracker.SnowplowFactory
import com.renvalio.analytics.snowplowtracker.SnowplowTracker
import com.renvalio.analytics.snowplowtracker.SnowplowTrackerImpl
import com.renvalio.analytics.snowplowtracker.applicationcontext.ApplicationContextsProvider
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextConsentProvider
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextsProvider
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.experiment.fullstack.SnowplowFeature
import app.logging3.CrashLogger

object SnowplowTrackerModule {
    /**
     * Arguments are passed positionally, and publishingPlatform goes before jetEventTracker, the
     * reverse of this function's parameter order. Any reordering must keep matching the
     * SnowplowTrackerImpl constructor.
     */
    @Suppress("TooManyFunctions")
    fun providesSnowplowTracker(
        snowplowFactory: SnowplowFactory,
        feature: SnowplowFeature,
        snowplowMigration: FeatureSnowplowMigration,
        featureStoreTracking: FeatureStoreTracking,
        featureSnowplowAnonymousTracking: FeatureSnowplowAnonymousTracking,
        globalContextsProvider: GlobalContextsProvider,
        applicationContextsProvider: ApplicationContextsProvider,
        crashLogger: CrashLogger,
        jetEventTracker: JetEventTracker,
        publishingPlatform: AppFlavor,
    ): SnowplowTracker =
        SnowplowTrackerImpl(
            snowplowFactory,
            feature,
            snowplowMigration,
            featureStoreTracking,
            featureSnowplowAnonymousTracking,
            globalContextsProvider,
            applicationContextsProvider,
            crashLogger,
            publishingPlatform,
            jetEventTracker,
        )

    /**
     * isFeatureEnabled is passed as a function reference, so the flag is checked only when the
     * provider calls it.
     */
    fun provideGlobalContextConsentProvider(
        dataConsentOnHomeFeature: ConsentFeatureFlags,
        optionalTrackingManager: OptionalTrackingManager,
    ): GlobalContextConsentProvider =
        GlobalContextConsentProvider(
            dataConsentOnHomeFeature::isFeatureEnabled,
            {
                // Reads the current value on each invocation, so a change to optional tracking
                // after construction is reflected.
                optionalTrackingManager.isOptionalTrackingEnabled.value
            },
        )
}

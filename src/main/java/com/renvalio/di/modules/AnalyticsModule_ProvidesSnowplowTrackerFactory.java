/*
 * Builds a SnowplowTracker by delegating to AnalyticsModule.providesSnowplowTracker. The module
 * and eight providers are fixed at construction. Each get() resolves all eight in parameter order
 * and passes the results, with the module, to the static providesSnowplowTracker, which rejects a
 * null return. Nothing is cached here, so every get() returns whatever the module builds from
 * freshly resolved inputs. The two create overloads differ only in whether the providers must
 * first be adapted from javax.inject.
 */
package com.renvalio.di.modules;

import com.renvalio.analytics.snowplowtracker.SnowplowFactory;
import com.renvalio.analytics.snowplowtracker.SnowplowTracker;
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextsProvider;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.di.features.FeatureSnowplowMigration;
import com.renvalio.di.features.FeatureStoreTracking;
import com.renvalio.di.features.SnowplowFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.logging3.CrashLogger;

import platform.PublishingPlatform;

public final class AnalyticsModule_ProvidesSnowplowTrackerFactory implements Factory<SnowplowTracker> {
  /**
   * Module whose providesSnowplowTracker does the real construction; every get() call shares it.
   */
  private final AnalyticsModule module;

  private final Provider<SnowplowFactory> snowplowFactoryProvider;

  private final Provider<SnowplowFeature> featureProvider;

  private final Provider<FeatureSnowplowMigration> snowplowMigrationProvider;

  private final Provider<FeatureStoreTracking> featureStoreTrackingProvider;

  private final Provider<GlobalContextsProvider> globalContextsProvider;

  private final Provider<CrashLogger> crashLoggerProvider;

  private final Provider<JetEventTracker> jetEventTrackerProvider;

  private final Provider<PublishingPlatform> publishingPlatformProvider;

  /**
   * The constructor, both create overloads and providesSnowplowTracker take the dependencies in
   * the same order, so adding or removing one means changing all four lists together.
   */
  public AnalyticsModule_ProvidesSnowplowTrackerFactory(AnalyticsModule module,
      Provider<SnowplowFactory> snowplowFactoryProvider,
      Provider<SnowplowFeature> featureProvider,
      Provider<FeatureSnowplowMigration> snowplowMigrationProvider,
      Provider<FeatureStoreTracking> featureStoreTrackingProvider,
      Provider<GlobalContextsProvider> globalContextsProvider,
      Provider<CrashLogger> crashLoggerProvider, Provider<JetEventTracker> jetEventTrackerProvider,
      Provider<PublishingPlatform> publishingPlatformProvider) {
    this.module = module;
    this.snowplowFactoryProvider = snowplowFactoryProvider;
    this.featureProvider = featureProvider;
    this.snowplowMigrationProvider = snowplowMigrationProvider;
    this.featureStoreTrackingProvider = featureStoreTrackingProvider;
    this.globalContextsProvider = globalContextsProvider;
    this.crashLoggerProvider = crashLoggerProvider;
    this.jetEventTrackerProvider = jetEventTrackerProvider;
    this.publishingPlatformProvider = publishingPlatformProvider;
  }

  @Override
  public SnowplowTracker get() {
    // All eight providers are resolved before the module is called, left to right. If the sixth
    // (crashLoggerProvider) throws, the first five have already run and providesSnowplowTracker is
    // never reached.
    return providesSnowplowTracker(module, snowplowFactoryProvider.get(), featureProvider.get(), snowplowMigrationProvider.get(), featureStoreTrackingProvider.get(), globalContextsProvider.get(), crashLoggerProvider.get(), jetEventTrackerProvider.get(), publishingPlatformProvider.get());
  }

  public static AnalyticsModule_ProvidesSnowplowTrackerFactory create(AnalyticsModule module,
      javax.inject.Provider<SnowplowFactory> snowplowFactoryProvider,
      javax.inject.Provider<SnowplowFeature> featureProvider,
      javax.inject.Provider<FeatureSnowplowMigration> snowplowMigrationProvider,
      javax.inject.Provider<FeatureStoreTracking> featureStoreTrackingProvider,
      javax.inject.Provider<GlobalContextsProvider> globalContextsProvider,
      javax.inject.Provider<CrashLogger> crashLoggerProvider,
      javax.inject.Provider<JetEventTracker> jetEventTrackerProvider,
      javax.inject.Provider<PublishingPlatform> publishingPlatformProvider) {
    // Each javax.inject.Provider is wrapped by Providers.asDaggerProvider before storage, so get()
    // works with dagger.internal.Provider no matter which overload built the factory.
    return new AnalyticsModule_ProvidesSnowplowTrackerFactory(module, Providers.asDaggerProvider(snowplowFactoryProvider), Providers.asDaggerProvider(featureProvider), Providers.asDaggerProvider(snowplowMigrationProvider), Providers.asDaggerProvider(featureStoreTrackingProvider), Providers.asDaggerProvider(globalContextsProvider), Providers.asDaggerProvider(crashLoggerProvider), Providers.asDaggerProvider(jetEventTrackerProvider), Providers.asDaggerProvider(publishingPlatformProvider));
  }

  public static SnowplowTracker providesSnowplowTracker(AnalyticsModule instance,
      SnowplowFactory snowplowFactory, SnowplowFeature feature,
      FeatureSnowplowMigration snowplowMigration, FeatureStoreTracking featureStoreTracking,
      GlobalContextsProvider globalContextsProvider, CrashLogger crashLogger,
      JetEventTracker jetEventTracker, PublishingPlatform publishingPlatform) {
    // Static so it can be called with already-built values, bypassing the providers.
    // checkNotNullFromProvides turns a null module result into a NullPointerException instead of
    // passing it on.
    return Preconditions.checkNotNullFromProvides(instance.providesSnowplowTracker(snowplowFactory, feature, snowplowMigration, featureStoreTracking, globalContextsProvider, crashLogger, jetEventTracker, publishingPlatform));
  }

  public static AnalyticsModule_ProvidesSnowplowTrackerFactory create(AnalyticsModule module,
      Provider<SnowplowFactory> snowplowFactoryProvider, Provider<SnowplowFeature> featureProvider,
      Provider<FeatureSnowplowMigration> snowplowMigrationProvider,
      Provider<FeatureStoreTracking> featureStoreTrackingProvider,
      Provider<GlobalContextsProvider> globalContextsProvider,
      Provider<CrashLogger> crashLoggerProvider, Provider<JetEventTracker> jetEventTrackerProvider,
      Provider<PublishingPlatform> publishingPlatformProvider) {
    // Overload for dagger.internal.Provider inputs; the providers are stored exactly as passed.
    return new AnalyticsModule_ProvidesSnowplowTrackerFactory(module, snowplowFactoryProvider, featureProvider, snowplowMigrationProvider, featureStoreTrackingProvider, globalContextsProvider, crashLoggerProvider, jetEventTrackerProvider, publishingPlatformProvider);
  }
}

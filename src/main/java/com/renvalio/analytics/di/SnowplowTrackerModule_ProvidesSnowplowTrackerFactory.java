/*
 * Supplies a SnowplowTracker to a Dagger graph from ten dependencies, each held as a Provider. The
 * static create builds the factory, and every get() then resolves all ten providers and hands the
 * values to providesSnowplowTracker. That method delegates to the shared SnowplowTrackerModule
 * INSTANCE and rejects a null result. Nothing is cached here, so each get() resolves every
 * provider and calls the module method again; any single-instance behavior must come from whatever
 * wraps or scopes this factory.
 */
package com.renvalio.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import com.renvalio.analytics.feature.FeatureSnowplowAnonymousTracking;
import com.renvalio.analytics.feature.FeatureSnowplowMigration;
import com.renvalio.analytics.feature.FeatureStoreTracking;
import com.renvalio.analytics.snowplowtracker.SnowplowFactory;
import com.renvalio.analytics.snowplowtracker.SnowplowTracker;
import com.renvalio.analytics.snowplowtracker.applicationcontext.ApplicationContextsProvider;
import com.renvalio.analytics.snowplowtracker.globalcontext.GlobalContextsProvider;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.experiment.fullstack.SnowplowFeature;

import app.config2.AppFlavor;

import app.logging3.CrashLogger;

public final class SnowplowTrackerModule_ProvidesSnowplowTrackerFactory implements Factory<SnowplowTracker> {
  /**
   * Dependencies are kept as providers rather than values, so none of them is built when the
   * factory is created; they are resolved only inside get().
   */
  private final Provider<SnowplowFactory> snowplowFactoryProvider;

  private final Provider<SnowplowFeature> featureProvider;

  private final Provider<FeatureSnowplowMigration> snowplowMigrationProvider;

  private final Provider<FeatureStoreTracking> featureStoreTrackingProvider;

  private final Provider<FeatureSnowplowAnonymousTracking> featureSnowplowAnonymousTrackingProvider;

  private final Provider<GlobalContextsProvider> globalContextsProvider;

  private final Provider<ApplicationContextsProvider> applicationContextsProvider;

  private final Provider<CrashLogger> crashLoggerProvider;

  private final Provider<JetEventTracker> jetEventTrackerProvider;

  /**
   * Supplies the AppFlavor that the module method receives as its publishingPlatform argument.
   */
  private final Provider<AppFlavor> publishingPlatformProvider;

  /**
   * Private so that instances come only from create; it just stores the ten providers without
   * calling any of them.
   */
  private SnowplowTrackerModule_ProvidesSnowplowTrackerFactory(
      Provider<SnowplowFactory> snowplowFactoryProvider, Provider<SnowplowFeature> featureProvider,
      Provider<FeatureSnowplowMigration> snowplowMigrationProvider,
      Provider<FeatureStoreTracking> featureStoreTrackingProvider,
      Provider<FeatureSnowplowAnonymousTracking> featureSnowplowAnonymousTrackingProvider,
      Provider<GlobalContextsProvider> globalContextsProvider,
      Provider<ApplicationContextsProvider> applicationContextsProvider,
      Provider<CrashLogger> crashLoggerProvider, Provider<JetEventTracker> jetEventTrackerProvider,
      Provider<AppFlavor> publishingPlatformProvider) {
    this.snowplowFactoryProvider = snowplowFactoryProvider;
    this.featureProvider = featureProvider;
    this.snowplowMigrationProvider = snowplowMigrationProvider;
    this.featureStoreTrackingProvider = featureStoreTrackingProvider;
    this.featureSnowplowAnonymousTrackingProvider = featureSnowplowAnonymousTrackingProvider;
    this.globalContextsProvider = globalContextsProvider;
    this.applicationContextsProvider = applicationContextsProvider;
    this.crashLoggerProvider = crashLoggerProvider;
    this.jetEventTrackerProvider = jetEventTrackerProvider;
    this.publishingPlatformProvider = publishingPlatformProvider;
  }

  @Override
  public SnowplowTracker get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order,
    // snowplowFactoryProvider first and publishingPlatformProvider last. A provider that throws
    // stops the rest from being resolved, and no tracker is built.
    return providesSnowplowTracker(snowplowFactoryProvider.get(), featureProvider.get(), snowplowMigrationProvider.get(), featureStoreTrackingProvider.get(), featureSnowplowAnonymousTrackingProvider.get(), globalContextsProvider.get(), applicationContextsProvider.get(), crashLoggerProvider.get(), jetEventTrackerProvider.get(), publishingPlatformProvider.get());
  }

  /**
   * Entry point for wiring the graph: takes the ten providers in the same order as the constructor
   * and returns a new factory on each call.
   */
  public static SnowplowTrackerModule_ProvidesSnowplowTrackerFactory create(
      Provider<SnowplowFactory> snowplowFactoryProvider, Provider<SnowplowFeature> featureProvider,
      Provider<FeatureSnowplowMigration> snowplowMigrationProvider,
      Provider<FeatureStoreTracking> featureStoreTrackingProvider,
      Provider<FeatureSnowplowAnonymousTracking> featureSnowplowAnonymousTrackingProvider,
      Provider<GlobalContextsProvider> globalContextsProvider,
      Provider<ApplicationContextsProvider> applicationContextsProvider,
      Provider<CrashLogger> crashLoggerProvider, Provider<JetEventTracker> jetEventTrackerProvider,
      Provider<AppFlavor> publishingPlatformProvider) {
    return new SnowplowTrackerModule_ProvidesSnowplowTrackerFactory(snowplowFactoryProvider, featureProvider, snowplowMigrationProvider, featureStoreTrackingProvider, featureSnowplowAnonymousTrackingProvider, globalContextsProvider, applicationContextsProvider, crashLoggerProvider, jetEventTrackerProvider, publishingPlatformProvider);
  }

  /**
   * Static form that takes ready values instead of providers, for callers that already hold the
   * dependencies; get() routes through it, so both paths share the same null check.
   */
  public static SnowplowTracker providesSnowplowTracker(SnowplowFactory snowplowFactory,
      SnowplowFeature feature, FeatureSnowplowMigration snowplowMigration,
      FeatureStoreTracking featureStoreTracking,
      FeatureSnowplowAnonymousTracking featureSnowplowAnonymousTracking,
      GlobalContextsProvider globalContextsProvider,
      ApplicationContextsProvider applicationContextsProvider, CrashLogger crashLogger,
      JetEventTracker jetEventTracker, AppFlavor publishingPlatform) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() never receive a null tracker.
    return Preconditions.checkNotNullFromProvides(SnowplowTrackerModule.INSTANCE.providesSnowplowTracker(snowplowFactory, feature, snowplowMigration, featureStoreTracking, featureSnowplowAnonymousTracking, globalContextsProvider, applicationContextsProvider, crashLogger, jetEventTracker, publishingPlatform));
  }
}

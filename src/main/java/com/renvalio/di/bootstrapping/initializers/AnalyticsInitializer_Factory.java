package com.renvalio.di.bootstrapping.initializers;

import providers.DependencyProvider;
import providers.Provider;

import com.renvalio.analytics.AnalyticsLogger;
import com.renvalio.analytics.OptionalTrackingManager;
import com.renvalio.analytics.feature.FeatureSnowplowAnonymousTracking;
import com.renvalio.analytics.feature.FeatureTrackingModule;
import com.renvalio.analytics.snowplowtracker.SnowplowTracker;
import com.renvalio.analytics.tracker.ApplicationContextsInterceptor;
import com.renvalio.analytics.tracker.FirebaseTrackerV2;
import com.renvalio.analytics.tracker.GlobalContextsInterceptor;
import com.renvalio.analytics.tracker.JetEventTracker;
import com.renvalio.analytics.trackers.FirebaseTracker;
import com.renvalio.di.tracking.OptionalTrackingHelper;
import com.renvalio.experiment.fullstack.GranularConsentFeature;
import com.renvalio.experiment.fullstack.SnowplowFeature;

import app.auth6.SessionProvider;
import consent2.ConsentStateProvider;
import app.coroutine.DispatcherSet;
import coroutinescope.CoroutineScope;
import performance.FirebasePerformanceTimer;

/**
 * Builds a new AnalyticsInitializer on each get() from eighteen providers. Each provider is
 * resolved at that call.
 */
public final class AnalyticsInitializer_Factory implements Provider<AnalyticsInitializer> {
  private final DependencyProvider<DispatcherSet> dispatchersProvider;

  private final DependencyProvider<CoroutineScope> applicationScopeProvider;

  private final DependencyProvider<OptionalTrackingManager> optionalTrackingManagerProvider;

  private final DependencyProvider<OptionalTrackingHelper> optionalTrackingHelperProvider;

  /**
   * This field is named consentPolicy although its type is ConsentStateProvider. The same name is
   * used in create, newInstance and the constructor.
   */
  private final DependencyProvider<ConsentStateProvider> consentPolicyProvider;

  /**
   * This field is named authState although its type is SessionProvider.
   */
  private final DependencyProvider<SessionProvider> authStateProvider;

  private final DependencyProvider<SnowplowTracker> snowplowTrackerProvider;

  private final DependencyProvider<SnowplowFeature> snowplowFeatureProvider;

  private final DependencyProvider<JetEventTracker> jetEventTrackerProvider;

  private final DependencyProvider<FeatureTrackingModule> featureTrackingModuleProvider;

  private final DependencyProvider<FeatureSnowplowAnonymousTracking> featureSnowplowAnonymousTrackingProvider;

  private final DependencyProvider<GlobalContextsInterceptor> globalContextsInterceptorProvider;

  private final DependencyProvider<ApplicationContextsInterceptor> applicationContextsInterceptorProvider;

  /**
   * FirebaseTrackerV2 and FirebaseTracker are separate dependencies, and both are passed to the
   * initializer.
   */
  private final DependencyProvider<FirebaseTrackerV2> firebaseTrackerV2Provider;

  private final DependencyProvider<FirebaseTracker> firebaseTrackerProvider;

  private final DependencyProvider<FirebasePerformanceTimer> firebasePerformanceTimerProvider;

  private final DependencyProvider<AnalyticsLogger> analyticsLoggerProvider;

  private final DependencyProvider<GranularConsentFeature> granularConsentFeatureProvider;

  /**
   * The constructor is private, so create() is the only way to obtain a factory.
   */
  private AnalyticsInitializer_Factory(
      DependencyProvider<DispatcherSet> dispatchersProvider,
      DependencyProvider<CoroutineScope> applicationScopeProvider,
      DependencyProvider<OptionalTrackingManager> optionalTrackingManagerProvider,
      DependencyProvider<OptionalTrackingHelper> optionalTrackingHelperProvider,
      DependencyProvider<ConsentStateProvider> consentPolicyProvider,
      DependencyProvider<SessionProvider> authStateProvider,
      DependencyProvider<SnowplowTracker> snowplowTrackerProvider,
      DependencyProvider<SnowplowFeature> snowplowFeatureProvider,
      DependencyProvider<JetEventTracker> jetEventTrackerProvider,
      DependencyProvider<FeatureTrackingModule> featureTrackingModuleProvider,
      DependencyProvider<FeatureSnowplowAnonymousTracking> featureSnowplowAnonymousTrackingProvider,
      DependencyProvider<GlobalContextsInterceptor> globalContextsInterceptorProvider,
      DependencyProvider<ApplicationContextsInterceptor> applicationContextsInterceptorProvider,
      DependencyProvider<FirebaseTrackerV2> firebaseTrackerV2Provider,
      DependencyProvider<FirebaseTracker> firebaseTrackerProvider,
      DependencyProvider<FirebasePerformanceTimer> firebasePerformanceTimerProvider,
      DependencyProvider<AnalyticsLogger> analyticsLoggerProvider,
      DependencyProvider<GranularConsentFeature> granularConsentFeatureProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.optionalTrackingManagerProvider = optionalTrackingManagerProvider;
    this.optionalTrackingHelperProvider = optionalTrackingHelperProvider;
    this.consentPolicyProvider = consentPolicyProvider;
    this.authStateProvider = authStateProvider;
    this.snowplowTrackerProvider = snowplowTrackerProvider;
    this.snowplowFeatureProvider = snowplowFeatureProvider;
    this.jetEventTrackerProvider = jetEventTrackerProvider;
    this.featureTrackingModuleProvider = featureTrackingModuleProvider;
    this.featureSnowplowAnonymousTrackingProvider = featureSnowplowAnonymousTrackingProvider;
    this.globalContextsInterceptorProvider = globalContextsInterceptorProvider;
    this.applicationContextsInterceptorProvider = applicationContextsInterceptorProvider;
    this.firebaseTrackerV2Provider = firebaseTrackerV2Provider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.firebasePerformanceTimerProvider = firebasePerformanceTimerProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.granularConsentFeatureProvider = granularConsentFeatureProvider;
  }

  /**
   * Parameter order here must match the constructor's order. Each parameter has its own declared
   * type, so a reordering shows up as a type error unless one of these types is assignable to
   * another.
   */
  public static AnalyticsInitializer_Factory create(
      DependencyProvider<DispatcherSet> dispatchersProvider,
      DependencyProvider<CoroutineScope> applicationScopeProvider,
      DependencyProvider<OptionalTrackingManager> optionalTrackingManagerProvider,
      DependencyProvider<OptionalTrackingHelper> optionalTrackingHelperProvider,
      DependencyProvider<ConsentStateProvider> consentPolicyProvider,
      DependencyProvider<SessionProvider> authStateProvider,
      DependencyProvider<SnowplowTracker> snowplowTrackerProvider,
      DependencyProvider<SnowplowFeature> snowplowFeatureProvider,
      DependencyProvider<JetEventTracker> jetEventTrackerProvider,
      DependencyProvider<FeatureTrackingModule> featureTrackingModuleProvider,
      DependencyProvider<FeatureSnowplowAnonymousTracking> featureSnowplowAnonymousTrackingProvider,
      DependencyProvider<GlobalContextsInterceptor> globalContextsInterceptorProvider,
      DependencyProvider<ApplicationContextsInterceptor> applicationContextsInterceptorProvider,
      DependencyProvider<FirebaseTrackerV2> firebaseTrackerV2Provider,
      DependencyProvider<FirebaseTracker> firebaseTrackerProvider,
      DependencyProvider<FirebasePerformanceTimer> firebasePerformanceTimerProvider,
      DependencyProvider<AnalyticsLogger> analyticsLoggerProvider,
      DependencyProvider<GranularConsentFeature> granularConsentFeatureProvider) {
    return new AnalyticsInitializer_Factory(
        dispatchersProvider,
        applicationScopeProvider,
        optionalTrackingManagerProvider,
        optionalTrackingHelperProvider,
        consentPolicyProvider,
        authStateProvider,
        snowplowTrackerProvider,
        snowplowFeatureProvider,
        jetEventTrackerProvider,
        featureTrackingModuleProvider,
        featureSnowplowAnonymousTrackingProvider,
        globalContextsInterceptorProvider,
        applicationContextsInterceptorProvider,
        firebaseTrackerV2Provider,
        firebaseTrackerProvider,
        firebasePerformanceTimerProvider,
        analyticsLoggerProvider,
        granularConsentFeatureProvider);
  }

  /**
   * Builds an AnalyticsInitializer from values the caller already holds, without touching the
   * providers.
   */
  public static AnalyticsInitializer newInstance(
      DispatcherSet dispatchers,
      CoroutineScope applicationScope,
      OptionalTrackingManager optionalTrackingManager,
      OptionalTrackingHelper optionalTrackingHelper,
      ConsentStateProvider consentPolicy,
      SessionProvider authState,
      SnowplowTracker snowplowTracker,
      SnowplowFeature snowplowFeature,
      JetEventTracker jetEventTracker,
      FeatureTrackingModule featureTrackingModule,
      FeatureSnowplowAnonymousTracking featureSnowplowAnonymousTracking,
      GlobalContextsInterceptor globalContextsInterceptor,
      ApplicationContextsInterceptor applicationContextsInterceptor,
      FirebaseTrackerV2 firebaseTrackerV2,
      FirebaseTracker firebaseTracker,
      FirebasePerformanceTimer firebasePerformanceTimer,
      AnalyticsLogger analyticsLogger,
      GranularConsentFeature granularConsentFeature) {
    // Arguments follow AnalyticsInitializer's constructor order. Keep this list, create, the
    // constructor and get() in the same sequence.
    return new AnalyticsInitializer(
        dispatchers,
        applicationScope,
        optionalTrackingManager,
        optionalTrackingHelper,
        consentPolicy,
        authState,
        snowplowTracker,
        snowplowFeature,
        jetEventTracker,
        featureTrackingModule,
        featureSnowplowAnonymousTracking,
        globalContextsInterceptor,
        applicationContextsInterceptor,
        firebaseTrackerV2,
        firebaseTracker,
        firebasePerformanceTimer,
        analyticsLogger,
        granularConsentFeature);
  }

  @Override
  public AnalyticsInitializer get() {
    // All eighteen providers are resolved left to right on every call, and none of the results is
    // kept by this factory. A failing provider stops construction, and the providers listed after
    // it are not called.
    return newInstance(
        dispatchersProvider.get(),
        applicationScopeProvider.get(),
        optionalTrackingManagerProvider.get(),
        optionalTrackingHelperProvider.get(),
        consentPolicyProvider.get(),
        authStateProvider.get(),
        snowplowTrackerProvider.get(),
        snowplowFeatureProvider.get(),
        jetEventTrackerProvider.get(),
        featureTrackingModuleProvider.get(),
        featureSnowplowAnonymousTrackingProvider.get(),
        globalContextsInterceptorProvider.get(),
        applicationContextsInterceptorProvider.get(),
        firebaseTrackerV2Provider.get(),
        firebaseTrackerProvider.get(),
        firebasePerformanceTimerProvider.get(),
        analyticsLoggerProvider.get(),
        granularConsentFeatureProvider.get());
  }
}

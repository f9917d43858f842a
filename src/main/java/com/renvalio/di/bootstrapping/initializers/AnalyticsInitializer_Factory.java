/*
 * Assembles an AnalyticsInitializer from eighteen dependencies: coroutine dispatchers and scope,
 * consent and session state, Snowplow, Firebase and other trackers with their interceptors and
 * feature objects, a performance timer and a logger. Each dependency is held as a Dagger provider.
 * create() stores them through the private constructor, and get() reads all of them and passes the
 * values to newInstance(), which calls the AnalyticsInitializer constructor with the same argument
 * order. Nothing here reads consent or feature state itself; the initializer receives them as
 * objects.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Provider;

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
import kotlinx.coroutines.CoroutineScope;
import performance.FirebasePerformanceTimer;

/**
 * Every get() builds a new AnalyticsInitializer, so whether trackers or managers are shared
 * between calls depends only on what the providers return.
 */
public final class AnalyticsInitializer_Factory implements Provider<AnalyticsInitializer> {
  private final Provider<DispatcherSet> dispatchersProvider;

  /**
   * Supplies the CoroutineScope handed to the initializer as applicationScope; this factory only
   * passes it on and launches nothing in it.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * The tracking manager and the tracking helper are separate objects, passed third and fourth;
   * this factory does not relate them.
   */
  private final Provider<OptionalTrackingManager> optionalTrackingManagerProvider;

  private final Provider<OptionalTrackingHelper> optionalTrackingHelperProvider;

  /**
   * Typed ConsentStateProvider but named consentPolicy throughout; the value reaches the
   * constructor in fifth position, right after optionalTrackingHelper.
   */
  private final Provider<ConsentStateProvider> consentPolicyProvider;

  /**
   * Typed SessionProvider but named authState; passed sixth, between the consent value and the
   * Snowplow tracker.
   */
  private final Provider<SessionProvider> authStateProvider;

  private final Provider<SnowplowTracker> snowplowTrackerProvider;

  /**
   * SnowplowFeature, FeatureSnowplowAnonymousTracking and GranularConsentFeature are distinct
   * types, so each feature object binds to its own constructor slot.
   */
  private final Provider<SnowplowFeature> snowplowFeatureProvider;

  /**
   * JetEventTracker is passed ninth, between the Snowplow feature and the tracking module; the
   * factory never calls it.
   */
  private final Provider<JetEventTracker> jetEventTrackerProvider;

  /**
   * FeatureTrackingModule goes tenth; like the other feature objects, it is passed on as an object
   * and not read as a flag here.
   */
  private final Provider<FeatureTrackingModule> featureTrackingModuleProvider;

  private final Provider<FeatureSnowplowAnonymousTracking> featureSnowplowAnonymousTrackingProvider;

  /**
   * The global and application context interceptors travel as two separate arguments, twelfth and
   * thirteenth in each parameter list.
   */
  private final Provider<GlobalContextsInterceptor> globalContextsInterceptorProvider;

  private final Provider<ApplicationContextsInterceptor> applicationContextsInterceptorProvider;

  /**
   * FirebaseTrackerV2 and FirebaseTracker are separate types and both are passed, V2 first, so the
   * initializer receives both trackers.
   */
  private final Provider<FirebaseTrackerV2> firebaseTrackerV2Provider;

  private final Provider<FirebaseTracker> firebaseTrackerProvider;

  /**
   * Bootstrapper_Factory takes the same FirebasePerformanceTimer type; whether both receive one
   * shared instance depends on the binding behind each provider.
   */
  private final Provider<FirebasePerformanceTimer> firebasePerformanceTimerProvider;

  private final Provider<AnalyticsLogger> analyticsLoggerProvider;

  private final Provider<GranularConsentFeature> granularConsentFeatureProvider;

  /**
   * Private, so create() is the only way to build the factory. It stores the providers without
   * calling any of them, so no dependency is created until get().
   */
  private AnalyticsInitializer_Factory(
      Provider<DispatcherSet> dispatchersProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<OptionalTrackingManager> optionalTrackingManagerProvider,
      Provider<OptionalTrackingHelper> optionalTrackingHelperProvider,
      Provider<ConsentStateProvider> consentPolicyProvider,
      Provider<SessionProvider> authStateProvider,
      Provider<SnowplowTracker> snowplowTrackerProvider,
      Provider<SnowplowFeature> snowplowFeatureProvider,
      Provider<JetEventTracker> jetEventTrackerProvider,
      Provider<FeatureTrackingModule> featureTrackingModuleProvider,
      Provider<FeatureSnowplowAnonymousTracking> featureSnowplowAnonymousTrackingProvider,
      Provider<GlobalContextsInterceptor> globalContextsInterceptorProvider,
      Provider<ApplicationContextsInterceptor> applicationContextsInterceptorProvider,
      Provider<FirebaseTrackerV2> firebaseTrackerV2Provider,
      Provider<FirebaseTracker> firebaseTrackerProvider,
      Provider<FirebasePerformanceTimer> firebasePerformanceTimerProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<GranularConsentFeature> granularConsentFeatureProvider) {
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
   * Takes the eighteen providers in field order. Because Java generics are invariant and every
   * type argument differs, a misplaced argument fails to compile rather than mis-wiring.
   */
  public static AnalyticsInitializer_Factory create(
      Provider<DispatcherSet> dispatchersProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<OptionalTrackingManager> optionalTrackingManagerProvider,
      Provider<OptionalTrackingHelper> optionalTrackingHelperProvider,
      Provider<ConsentStateProvider> consentPolicyProvider,
      Provider<SessionProvider> authStateProvider,
      Provider<SnowplowTracker> snowplowTrackerProvider,
      Provider<SnowplowFeature> snowplowFeatureProvider,
      Provider<JetEventTracker> jetEventTrackerProvider,
      Provider<FeatureTrackingModule> featureTrackingModuleProvider,
      Provider<FeatureSnowplowAnonymousTracking> featureSnowplowAnonymousTrackingProvider,
      Provider<GlobalContextsInterceptor> globalContextsInterceptorProvider,
      Provider<ApplicationContextsInterceptor> applicationContextsInterceptorProvider,
      Provider<FirebaseTrackerV2> firebaseTrackerV2Provider,
      Provider<FirebaseTracker> firebaseTrackerProvider,
      Provider<FirebasePerformanceTimer> firebasePerformanceTimerProvider,
      Provider<AnalyticsLogger> analyticsLoggerProvider,
      Provider<GranularConsentFeature> granularConsentFeatureProvider) {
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
   * Builds from ready values without touching any provider, for callers that already hold every
   * dependency; the arguments go to the constructor unchanged and in order.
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
    // The argument order mirrors newInstance()'s parameters one for one, so changing the
    // AnalyticsInitializer constructor needs matching edits to every parameter list here.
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
    // Reads all eighteen providers left to right in field order; if one throws, later ones are not
    // read and no initializer is built.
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

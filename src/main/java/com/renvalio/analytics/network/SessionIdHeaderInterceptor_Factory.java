/*
 * Dagger factory for SessionIdHeaderInterceptor, which needs a SnowplowFactory plus three tracking
 * and consent collaborators. get() resolves the SnowplowFactory at once but wraps the other three
 * providers with DoubleCheck.lazy. The tracking manager, consent feature and consent state
 * provider are therefore fetched only when the interceptor first calls get() on them, and each
 * Lazy reuses that first value afterwards. Every call to get() builds a new interceptor with new
 * Lazy wrappers.
 */
package com.renvalio.analytics.network;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.OptionalTrackingManager;
import com.renvalio.analytics.snowplowtracker.SnowplowFactory;
import com.renvalio.experiment.fullstack.GranularConsentFeature;

import consent2.ConsentStateProvider;

public final class SessionIdHeaderInterceptor_Factory implements Factory<SessionIdHeaderInterceptor> {
  private final Provider<SnowplowFactory> snowplowFactoryProvider;

  private final Provider<OptionalTrackingManager> optionalTrackingManagerProvider;

  private final Provider<GranularConsentFeature> granularConsentFeatureProvider;

  private final Provider<ConsentStateProvider> consentPolicyProvider;

  private SessionIdHeaderInterceptor_Factory(
      Provider<SnowplowFactory> snowplowFactoryProvider,
      Provider<OptionalTrackingManager> optionalTrackingManagerProvider,
      Provider<GranularConsentFeature> granularConsentFeatureProvider,
      Provider<ConsentStateProvider> consentPolicyProvider) {
    this.snowplowFactoryProvider = snowplowFactoryProvider;
    this.optionalTrackingManagerProvider = optionalTrackingManagerProvider;
    this.granularConsentFeatureProvider = granularConsentFeatureProvider;
    this.consentPolicyProvider = consentPolicyProvider;
  }

  @Override
  public SessionIdHeaderInterceptor get() {
    // Argument order must match the interceptor constructor: snowplow factory, tracking manager,
    // consent feature, consent state. Because new Lazy wrappers are made on each call, the
    // memoized values belong to one interceptor and are not shared between interceptors.
    return newInstance(snowplowFactoryProvider.get(), DoubleCheck.lazy(optionalTrackingManagerProvider), DoubleCheck.lazy(granularConsentFeatureProvider), DoubleCheck.lazy(consentPolicyProvider));
  }

  public static SessionIdHeaderInterceptor_Factory create(
      Provider<SnowplowFactory> snowplowFactoryProvider,
      Provider<OptionalTrackingManager> optionalTrackingManagerProvider,
      Provider<GranularConsentFeature> granularConsentFeatureProvider,
      Provider<ConsentStateProvider> consentPolicyProvider) {
    return new SessionIdHeaderInterceptor_Factory(snowplowFactoryProvider, optionalTrackingManagerProvider, granularConsentFeatureProvider, consentPolicyProvider);
  }

  /**
   * Lets code that already holds a SnowplowFactory and its own Lazy handles build the interceptor
   * without going through this factory's providers.
   */
  public static SessionIdHeaderInterceptor newInstance(SnowplowFactory snowplowFactory,
      Lazy<OptionalTrackingManager> optionalTrackingManager,
      Lazy<GranularConsentFeature> granularConsentFeature,
      Lazy<ConsentStateProvider> consentPolicy) {
    return new SessionIdHeaderInterceptor(snowplowFactory, optionalTrackingManager, granularConsentFeature, consentPolicy);
  }
}

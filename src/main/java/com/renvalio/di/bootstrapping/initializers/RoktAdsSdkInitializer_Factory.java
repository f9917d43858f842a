/*
 * Builds RoktAdsSdkInitializer objects from six dependencies: app info, the Android Application,
 * an ads configuration provider, a banner feature, a CoroutineScope and a CoroutineDispatchers.
 * The constructor only stores six providers. get resolves them in declaration order, and
 * newInstance passes the six values positionally to the initializer's constructor. Both create
 * overloads end in that constructor, the javax one after wrapping each provider with
 * Providers.asDaggerProvider.
 */
package com.renvalio.di.bootstrapping.initializers;

import android.app.Application;

import com.renvalio.experiment.fullstack.RoktAdsBannerFeature;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import j00.CoroutineDispatchers;

import rz.AppInfo;

import rz.RoktAdsConfigurationProvider;

import kotlinx.coroutines.CoroutineScope;

public final class RoktAdsSdkInitializer_Factory implements Factory<RoktAdsSdkInitializer> {
  private final Provider<AppInfo> appInfoProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Holds a Provider of RoktAdsConfigurationProvider. get unwraps one level and passes the
   * RoktAdsConfigurationProvider itself to the initializer.
   */
  private final Provider<RoktAdsConfigurationProvider> roktAdsConfigurationProvider;

  /**
   * The field name carries an orders prefix that the type lacks. get still passes its value as the
   * fourth constructor argument.
   */
  private final Provider<RoktAdsBannerFeature> ordersRoktAdsBannerFeatureProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  /**
   * Only assigns the six providers. Nothing is resolved until get, so building the factory does
   * not touch the dependencies.
   */
  public RoktAdsSdkInitializer_Factory(Provider<AppInfo> appInfoProvider,
      Provider<Application> applicationProvider,
      Provider<RoktAdsConfigurationProvider> roktAdsConfigurationProvider,
      Provider<RoktAdsBannerFeature> ordersRoktAdsBannerFeatureProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
    this.appInfoProvider = appInfoProvider;
    this.applicationProvider = applicationProvider;
    this.roktAdsConfigurationProvider = roktAdsConfigurationProvider;
    this.ordersRoktAdsBannerFeatureProvider = ordersRoktAdsBannerFeatureProvider;
    this.scopeProvider = scopeProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  /**
   * Resolves all six providers left to right, app info first and dispatchers last. If, say, the
   * fourth (the banner feature) throws, the scope and dispatcher providers are never called and no
   * initializer is created.
   */
  @Override
  public RoktAdsSdkInitializer get() {
    return newInstance(appInfoProvider.get(), applicationProvider.get(), roktAdsConfigurationProvider.get(), ordersRoktAdsBannerFeatureProvider.get(), scopeProvider.get(), coroutineDispatchersProvider.get());
  }

  public static RoktAdsSdkInitializer_Factory create(
      javax.inject.Provider<AppInfo> appInfoProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<RoktAdsConfigurationProvider> roktAdsConfigurationProvider,
      javax.inject.Provider<RoktAdsBannerFeature> ordersRoktAdsBannerFeatureProvider,
      javax.inject.Provider<CoroutineScope> scopeProvider,
      javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
    return new RoktAdsSdkInitializer_Factory(Providers.asDaggerProvider(appInfoProvider), Providers.asDaggerProvider(applicationProvider), Providers.asDaggerProvider(roktAdsConfigurationProvider), Providers.asDaggerProvider(ordersRoktAdsBannerFeatureProvider), Providers.asDaggerProvider(scopeProvider), Providers.asDaggerProvider(coroutineDispatchersProvider));
  }

  public static RoktAdsSdkInitializer_Factory create(Provider<AppInfo> appInfoProvider,
      Provider<Application> applicationProvider,
      Provider<RoktAdsConfigurationProvider> roktAdsConfigurationProvider,
      Provider<RoktAdsBannerFeature> ordersRoktAdsBannerFeatureProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
    return new RoktAdsSdkInitializer_Factory(appInfoProvider, applicationProvider, roktAdsConfigurationProvider, ordersRoktAdsBannerFeatureProvider, scopeProvider, coroutineDispatchersProvider);
  }

  /**
   * Parameters are passed positionally, so any change to the initializer constructor's order must
   * be mirrored here and in get.
   */
  public static RoktAdsSdkInitializer newInstance(AppInfo appInfo, Application application,
      RoktAdsConfigurationProvider roktAdsConfigurationProvider,
      RoktAdsBannerFeature ordersRoktAdsBannerFeature, CoroutineScope scope,
      CoroutineDispatchers coroutineDispatchers) {
    return new RoktAdsSdkInitializer(appInfo, application, roktAdsConfigurationProvider, ordersRoktAdsBannerFeature, scope, coroutineDispatchers);
  }
}

/*
 * Builds ZendeskInitializer objects from four stored providers, which get resolves and newInstance
 * hands to the initializer's constructor. Dependencies flow in one fixed order through the fields,
 * get and newInstance, matching the constructor. The javax-based create wraps each provider, while
 * the other create and the constructor take dagger.internal.Provider instances directly.
 */
package com.renvalio.di.bootstrapping.initializers;

import com.renvalio.experiment.fullstack.HelpZendeskPushNotificationsFeature;
import com.renvalio.help.livechat.api.ZendeskPushNotifications;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import j00.CoroutineDispatchers;

import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies ZendeskInitializer with the push-notifications feature, dispatchers, the
 * ZendeskPushNotifications instance and application scope. Scope comes last here, unlike
 * GarsatiaInitializer and LegacyTokenMigrationInitializer, which take it before the dispatchers.
 */
public final class ZendeskInitializer_Factory implements Factory<ZendeskInitializer> {
  /**
   * Holds a provider of the feature rather than the feature itself. It is the first one that get
   * resolves.
   */
  private final Provider<HelpZendeskPushNotificationsFeature> helpZendeskPushNotificationsFeatureProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  /**
   * Resolved third, after the dispatchers and before the scope.
   */
  private final Provider<ZendeskPushNotifications> zendeskPushNotificationsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * Assigns the four providers only; none is called until get.
   */
  public ZendeskInitializer_Factory(
      Provider<HelpZendeskPushNotificationsFeature> helpZendeskPushNotificationsFeatureProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<ZendeskPushNotifications> zendeskPushNotificationsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.helpZendeskPushNotificationsFeatureProvider = helpZendeskPushNotificationsFeatureProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.zendeskPushNotificationsProvider = zendeskPushNotificationsProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Each call resolves the four providers left to right and builds a new initializer. If the
   * dispatchers provider throws, for example, neither the push notifications provider nor the
   * scope provider is called.
   */
  @Override
  public ZendeskInitializer get() {
    return newInstance(helpZendeskPushNotificationsFeatureProvider.get(), coroutineDispatchersProvider.get(), zendeskPushNotificationsProvider.get(), scopeProvider.get());
  }

  /**
   * Wraps each of the four javax.inject.Provider arguments with Providers.asDaggerProvider before
   * delegating to the constructor.
   */
  public static ZendeskInitializer_Factory create(
      javax.inject.Provider<HelpZendeskPushNotificationsFeature> helpZendeskPushNotificationsFeatureProvider,
      javax.inject.Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      javax.inject.Provider<ZendeskPushNotifications> zendeskPushNotificationsProvider,
      javax.inject.Provider<CoroutineScope> scopeProvider) {
    return new ZendeskInitializer_Factory(Providers.asDaggerProvider(helpZendeskPushNotificationsFeatureProvider), Providers.asDaggerProvider(coroutineDispatchersProvider), Providers.asDaggerProvider(zendeskPushNotificationsProvider), Providers.asDaggerProvider(scopeProvider));
  }

  /**
   * For callers that already hold dagger.internal.Provider instances; they are stored unchanged.
   */
  public static ZendeskInitializer_Factory create(
      Provider<HelpZendeskPushNotificationsFeature> helpZendeskPushNotificationsFeatureProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<ZendeskPushNotifications> zendeskPushNotificationsProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ZendeskInitializer_Factory(helpZendeskPushNotificationsFeatureProvider, coroutineDispatchersProvider, zendeskPushNotificationsProvider, scopeProvider);
  }

  /**
   * Parameters are positional, so a reordered initializer constructor requires the same change
   * here and in get.
   */
  public static ZendeskInitializer newInstance(
      HelpZendeskPushNotificationsFeature helpZendeskPushNotificationsFeature,
      CoroutineDispatchers coroutineDispatchers,
      ZendeskPushNotifications zendeskPushNotifications, CoroutineScope scope) {
    return new ZendeskInitializer(helpZendeskPushNotificationsFeature, coroutineDispatchers, zendeskPushNotifications, scope);
  }
}

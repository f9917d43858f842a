/*
 * Builds LiveOrderNotificationChannelInitializer objects by resolving a LiveOrderChannel provider
 * and passing the channel to the initializer's constructor.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import app.liveorder.LiveOrderChannel;

public final class LiveOrderNotificationChannelInitializer_Factory implements Factory<LiveOrderNotificationChannelInitializer> {
  private final Provider<LiveOrderChannel> liveOrderChannelProvider;

  public LiveOrderNotificationChannelInitializer_Factory(
      Provider<LiveOrderChannel> liveOrderChannelProvider) {
    this.liveOrderChannelProvider = liveOrderChannelProvider;
  }

  /**
   * The channel provider is asked on each call. Each call yields a new initializer holding
   * whatever instance that provider returns.
   */
  @Override
  public LiveOrderNotificationChannelInitializer get() {
    return newInstance(liveOrderChannelProvider.get());
  }

  /**
   * Wraps the javax.inject.Provider with Providers.asDaggerProvider before storing it, since the
   * field type is dagger.internal.Provider.
   */
  public static LiveOrderNotificationChannelInitializer_Factory create(
      javax.inject.Provider<LiveOrderChannel> liveOrderChannelProvider) {
    return new LiveOrderNotificationChannelInitializer_Factory(Providers.asDaggerProvider(liveOrderChannelProvider));
  }

  public static LiveOrderNotificationChannelInitializer_Factory create(
      Provider<LiveOrderChannel> liveOrderChannelProvider) {
    return new LiveOrderNotificationChannelInitializer_Factory(liveOrderChannelProvider);
  }

  /**
   * Usable without any provider when a channel is already at hand.
   */
  public static LiveOrderNotificationChannelInitializer newInstance(
      LiveOrderChannel liveOrderChannel) {
    return new LiveOrderNotificationChannelInitializer(liveOrderChannel);
  }
}

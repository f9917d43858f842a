/*
 * Dagger factory for BufferedEventsInitializer, whose only dependency is an AnalyticsEventBuffer.
 * get() resolves the buffer from its provider at call time and hands it to newInstance, so each
 * call yields a new initializer. Whether the buffer is shared between initializers depends on how
 * its provider is bound.
 */
package com.renvalio.analytics.initializer;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.buffer.AnalyticsEventBuffer;

public final class BufferedEventsInitializer_Factory implements Factory<BufferedEventsInitializer> {
  private final Provider<AnalyticsEventBuffer> analyticsEventBufferProvider;

  private BufferedEventsInitializer_Factory(
      Provider<AnalyticsEventBuffer> analyticsEventBufferProvider) {
    this.analyticsEventBufferProvider = analyticsEventBufferProvider;
  }

  @Override
  public BufferedEventsInitializer get() {
    return newInstance(analyticsEventBufferProvider.get());
  }

  public static BufferedEventsInitializer_Factory create(
      Provider<AnalyticsEventBuffer> analyticsEventBufferProvider) {
    return new BufferedEventsInitializer_Factory(analyticsEventBufferProvider);
  }

  public static BufferedEventsInitializer newInstance(AnalyticsEventBuffer analyticsEventBuffer) {
    return new BufferedEventsInitializer(analyticsEventBuffer);
  }
}

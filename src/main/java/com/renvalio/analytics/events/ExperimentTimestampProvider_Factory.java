/*
 * Creates ExperimentTimestampProvider instances, which need no dependencies. create() returns one
 * shared factory held lazily in InstanceHolder, while get() and newInstance() build a new provider
 * on every call.
 */
package com.renvalio.analytics.events;

import dagger.internal.Factory;

public final class ExperimentTimestampProvider_Factory implements Factory<ExperimentTimestampProvider> {
  @Override
  public ExperimentTimestampProvider get() {
    return newInstance();
  }

  public static ExperimentTimestampProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExperimentTimestampProvider newInstance() {
    return new ExperimentTimestampProvider();
  }

  private static final class InstanceHolder {
    static final ExperimentTimestampProvider_Factory INSTANCE = new ExperimentTimestampProvider_Factory();
  }
}

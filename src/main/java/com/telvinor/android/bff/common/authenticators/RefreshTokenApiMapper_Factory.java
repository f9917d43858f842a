/*
 * Dagger factory for RefreshTokenApiMapper, which needs no dependencies. create hands out one
 * shared factory, and each get builds a new mapper.
 */
package com.telvinor.android.bff.common.authenticators;

import dagger.internal.Factory;

public final class RefreshTokenApiMapper_Factory implements Factory<RefreshTokenApiMapper> {
  @Override
  public RefreshTokenApiMapper get() {
    return newInstance();
  }

  public static RefreshTokenApiMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RefreshTokenApiMapper newInstance() {
    return new RefreshTokenApiMapper();
  }

  /**
   * The JVM initializes this holder class on first access from create, so INSTANCE is built once
   * and lazily.
   */
  private static final class InstanceHolder {
    private static final RefreshTokenApiMapper_Factory INSTANCE = new RefreshTokenApiMapper_Factory();
  }
}

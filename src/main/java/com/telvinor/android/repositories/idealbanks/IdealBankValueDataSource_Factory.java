/*
 * Dagger factory for the iDEAL bank value data source. create returns one shared factory instance,
 * while each get call builds a new data source through newInstance.
 */
package com.telvinor.android.repositories.idealbanks;

import dagger.internal.Factory;

public final class IdealBankValueDataSource_Factory implements Factory<IdealBankValueDataSource> {
  @Override
  public IdealBankValueDataSource get() {
    return newInstance();
  }

  public static IdealBankValueDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IdealBankValueDataSource newInstance() {
    return new IdealBankValueDataSource();
  }

  private static final class InstanceHolder {
    private static final IdealBankValueDataSource_Factory INSTANCE = new IdealBankValueDataSource_Factory();
  }
}

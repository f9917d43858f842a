/*
 * Dagger factory for the local iDEAL bank key-value data source. create always returns one shared
 * factory, and get builds a new data source with no arguments on each call.
 */
package com.telvinor.android.repositories.idealbanks;

import dagger.internal.Factory;

public final class IdealBankLocalKeyValueDataSource_Factory implements Factory<IdealBankLocalKeyValueDataSource> {
  @Override
  public IdealBankLocalKeyValueDataSource get() {
    return newInstance();
  }

  public static IdealBankLocalKeyValueDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IdealBankLocalKeyValueDataSource newInstance() {
    return new IdealBankLocalKeyValueDataSource();
  }

  /**
   * The shared factory is created when this holder class is first loaded, which happens on the
   * first create call.
   */
  private static final class InstanceHolder {
    private static final IdealBankLocalKeyValueDataSource_Factory INSTANCE = new IdealBankLocalKeyValueDataSource_Factory();
  }
}

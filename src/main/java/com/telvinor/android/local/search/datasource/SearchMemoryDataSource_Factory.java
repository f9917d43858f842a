/*
 * Dagger factory for the search memory data source. create hands out a single shared factory, and
 * each get call goes through newInstance to build a new data source with no dependencies.
 */
package com.telvinor.android.local.search.datasource;

import dagger.internal.Factory;

public final class SearchMemoryDataSource_Factory implements Factory<SearchMemoryDataSource> {
  @Override
  public SearchMemoryDataSource get() {
    return newInstance();
  }

  public static SearchMemoryDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SearchMemoryDataSource newInstance() {
    return new SearchMemoryDataSource();
  }

  /**
   * The JVM initializes this holder class on first access, so the shared factory is only created
   * when create is first called.
   */
  private static final class InstanceHolder {
    private static final SearchMemoryDataSource_Factory INSTANCE = new SearchMemoryDataSource_Factory();
  }
}

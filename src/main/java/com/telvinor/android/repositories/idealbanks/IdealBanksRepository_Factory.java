/*
 * Dagger factory for the iDEAL banks repository, which is assembled from three sources: a
 * web-service request source and a local key-value store, both keyed by request parameters and
 * yielding the banks data model, plus a string value source named for the selected bank name. The
 * providers are kept until get runs, which reads each one and passes the results in order to
 * newInstance. The argument order in newInstance must match the repository constructor, since the
 * two keyed sources share the same type parameters and only their position tells them apart.
 */
package com.telvinor.android.repositories.idealbanks;

import com.telvinor.android.repositories.generic.KeyValueDataSource;
import com.telvinor.android.repositories.generic.ValueDataSource;
import com.telvinor.android.repositories.service.WsRequestDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdealBanksRepository_Factory implements Factory<IdealBanksRepository> {
  /**
   * Supplies the remote source that turns request parameters into the banks data model.
   */
  private final Provider<WsRequestDataSource<IdealBanksRequestParameters, IdealBanksDataModel>> remoteDataSourceProvider;

  /**
   * Supplies the local store with the same key and value types as the remote source, so swapping
   * the argument order would still compile.
   */
  private final Provider<KeyValueDataSource<IdealBanksRequestParameters, IdealBanksDataModel>> localKeyValueDataSourceProvider;

  /**
   * Supplies the string source used for the selected bank name.
   */
  private final Provider<ValueDataSource<String>> selectedIdealBankNameDataSourceProvider;

  public IdealBanksRepository_Factory(
      Provider<WsRequestDataSource<IdealBanksRequestParameters, IdealBanksDataModel>> remoteDataSourceProvider,
      Provider<KeyValueDataSource<IdealBanksRequestParameters, IdealBanksDataModel>> localKeyValueDataSourceProvider,
      Provider<ValueDataSource<String>> selectedIdealBankNameDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localKeyValueDataSourceProvider = localKeyValueDataSourceProvider;
    this.selectedIdealBankNameDataSourceProvider = selectedIdealBankNameDataSourceProvider;
  }

  @Override
  public IdealBanksRepository get() {
    // The three providers are read in this order on every call, so each repository receives
    // whatever they return at that moment.
    return newInstance(remoteDataSourceProvider.get(), localKeyValueDataSourceProvider.get(), selectedIdealBankNameDataSourceProvider.get());
  }

  /**
   * Builds a new factory on each call.
   */
  public static IdealBanksRepository_Factory create(
      Provider<WsRequestDataSource<IdealBanksRequestParameters, IdealBanksDataModel>> remoteDataSourceProvider,
      Provider<KeyValueDataSource<IdealBanksRequestParameters, IdealBanksDataModel>> localKeyValueDataSourceProvider,
      Provider<ValueDataSource<String>> selectedIdealBankNameDataSourceProvider) {
    return new IdealBanksRepository_Factory(remoteDataSourceProvider, localKeyValueDataSourceProvider, selectedIdealBankNameDataSourceProvider);
  }

  public static IdealBanksRepository newInstance(
      WsRequestDataSource<IdealBanksRequestParameters, IdealBanksDataModel> remoteDataSource,
      KeyValueDataSource<IdealBanksRequestParameters, IdealBanksDataModel> localKeyValueDataSource,
      ValueDataSource<String> selectedIdealBankNameDataSource) {
    return new IdealBanksRepository(remoteDataSource, localKeyValueDataSource, selectedIdealBankNameDataSource);
  }
}

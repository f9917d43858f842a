/*
 * Dagger factory that builds a RetrofitServiceFactory from five providers: the base URL, an HTTP
 * client factory, the two token API mappers and the user info preferences. create only stores the
 * providers and reads none of them. Each call to get reads every provider once and passes the
 * values to newInstance, which calls the constructor in the same parameter order. newInstance can
 * also be called directly when the values are already at hand. This factory caches nothing, so
 * whether the result is shared depends on how it is bound.
 */
package com.telvinor.android.bff.common.factories;

import com.telvinor.android.bff.common.authenticators.RefreshTokenApiMapper;
import com.telvinor.android.bff.common.authenticators.TokenApiMapper;
import com.telvinor.android.commonkotlin.preferences.UserInfoPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrofitServiceFactory_Factory implements Factory<RetrofitServiceFactory> {
  /**
   * This String provider supplies the base URL handed to the constructor as its first argument.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<HttpClientFactory> httpClientFactoryProvider;

  private final Provider<TokenApiMapper> tokenApiMapperProvider;

  private final Provider<RefreshTokenApiMapper> refreshTokenApiMapperProvider;

  private final Provider<UserInfoPreferences> userInfoPreferencesProvider;

  public RetrofitServiceFactory_Factory(Provider<String> baseUrlProvider,
      Provider<HttpClientFactory> httpClientFactoryProvider,
      Provider<TokenApiMapper> tokenApiMapperProvider,
      Provider<RefreshTokenApiMapper> refreshTokenApiMapperProvider,
      Provider<UserInfoPreferences> userInfoPreferencesProvider) {
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.tokenApiMapperProvider = tokenApiMapperProvider;
    this.refreshTokenApiMapperProvider = refreshTokenApiMapperProvider;
    this.userInfoPreferencesProvider = userInfoPreferencesProvider;
  }

  @Override
  public RetrofitServiceFactory get() {
    // The providers are read in field order, and each read may build a new object, depending on
    // its binding. If the constructor's parameter order ever changes, this argument list and
    // newInstance must be changed with it.
    return newInstance(baseUrlProvider.get(), httpClientFactoryProvider.get(), tokenApiMapperProvider.get(), refreshTokenApiMapperProvider.get(), userInfoPreferencesProvider.get());
  }

  /**
   * Every call returns a new factory around the given providers and reads none of them yet.
   */
  public static RetrofitServiceFactory_Factory create(Provider<String> baseUrlProvider,
      Provider<HttpClientFactory> httpClientFactoryProvider,
      Provider<TokenApiMapper> tokenApiMapperProvider,
      Provider<RefreshTokenApiMapper> refreshTokenApiMapperProvider,
      Provider<UserInfoPreferences> userInfoPreferencesProvider) {
    return new RetrofitServiceFactory_Factory(baseUrlProvider, httpClientFactoryProvider, tokenApiMapperProvider, refreshTokenApiMapperProvider, userInfoPreferencesProvider);
  }

  /**
   * The parameter order here must match the RetrofitServiceFactory constructor, since the values
   * are passed straight through.
   */
  public static RetrofitServiceFactory newInstance(String baseUrl,
      HttpClientFactory httpClientFactory, TokenApiMapper tokenApiMapper,
      RefreshTokenApiMapper refreshTokenApiMapper, UserInfoPreferences userInfoPreferences) {
    return new RetrofitServiceFactory(baseUrl, httpClientFactory, tokenApiMapper, refreshTokenApiMapper, userInfoPreferences);
  }
}

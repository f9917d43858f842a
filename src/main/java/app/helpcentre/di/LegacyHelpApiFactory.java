/*
 * Creates the legacy help API client through the help centre module from the app preferences,
 * country code, default OkHttp client, bearer token interceptor, network config, Accept-Language
 * interceptor and app info.
 */
package app.helpcentre.di;

import app.config2.AppInfo;
import app.config2.CountryCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.app.prefs.AppPreferences;
import com.renvalio.helpcentre.network.LegacyGarleRenApi;

import garleren.MandatoryBearerTokenInterceptor;

import helpcentre.config.HelpCentreNetworkConfig;

import okhttp3.OkHttpClient;

import interceptors.AcceptLanguageApiInterceptor;

public final class LegacyHelpApiFactory {
  public static LegacyGarleRenApi provideLegacyHelpApi(
      AppPreferences appPreferences, CountryCode countryCode, OkHttpClient defaultApiClient,
      MandatoryBearerTokenInterceptor helpBearerTokenInterceptor,
      HelpCentreNetworkConfig apiClientConfig,
      AcceptLanguageApiInterceptor acceptLanguageApiInterceptor, AppInfo appInfo) {
    // Unlike the authenticated variant, no HelpSmartGatewayFeature is passed. A null client from
    // the module becomes a NullPointerException through Dagger's check.
    return Preconditions.checkNotNullFromProvides(HelpCentreModule.INSTANCE.provideLegacyHelpApi(appPreferences, countryCode, defaultApiClient, helpBearerTokenInterceptor, apiClientConfig, acceptLanguageApiInterceptor, appInfo));
  }
}

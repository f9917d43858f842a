/*
 * Creates the authenticated legacy help API client through the help centre module. It takes the
 * same inputs as the plain legacy factory plus a HelpSmartGatewayFeature, and its bearer token
 * interceptor parameter has the same type as the plain one.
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

import helpfeatures.HelpSmartGatewayFeature;

import interceptors.AcceptLanguageApiInterceptor;

public final class LegacyHelpApiWithAuthFactory {
  public static LegacyGarleRenApi provideLegacyHelpApiWithAuth(
      AppPreferences appPreferences, CountryCode countryCode, OkHttpClient defaultApiClient,
      MandatoryBearerTokenInterceptor helpWithAuthBearerTokenInterceptor,
      HelpCentreNetworkConfig apiClientConfig,
      AcceptLanguageApiInterceptor acceptLanguageApiInterceptor, AppInfo appInfo,
      HelpSmartGatewayFeature helpSmartGatewayFeature) {
    // Arguments are forwarded in declaration order, and a null client from the module throws a
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(HelpCentreModule.INSTANCE.provideLegacyHelpApiWithAuth(appPreferences, countryCode, defaultApiClient, helpWithAuthBearerTokenInterceptor, apiClientConfig, acceptLanguageApiInterceptor, appInfo, helpSmartGatewayFeature));
  }
}

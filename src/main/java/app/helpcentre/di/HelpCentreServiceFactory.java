/*
 * Assembles the GarleRenApiService by passing the country code, network config, customisation
 * repository, crash logger, dispatcher set, both legacy API clients and the JSON serializer
 * unchanged to the help centre data module. Dagger's provides check turns a null module result
 * into a NullPointerException, so callers never receive null.
 */
package app.helpcentre.di;

import app.config2.CountryCode;
import app.coroutine.DispatcherSet;
import app.logging3.CrashLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.helpcentre.network.LegacyGarleRenApi;

import garleren.GarleRenApiService;

import helpcentre.config.HelpCentreNetworkConfig;

import kotlinx.serialization.json.Json;

import qb0.CustomisationRepository;

public final class HelpCentreServiceFactory {
  /**
   * The two LegacyGarleRenApi parameters share a type, so their order alone decides which one
   * the module receives. Keep it unchanged.
   */
  public static GarleRenApiService provideHelpService(CountryCode countryCode,
      HelpCentreNetworkConfig apiClientConfig, CustomisationRepository helpConfiguration,
      CrashLogger crashLogger, DispatcherSet coroutineDispatchers,
      LegacyGarleRenApi helpConsumerApi, LegacyGarleRenApi legacyGarleRenApi,
      Json json) {
    return Preconditions.checkNotNullFromProvides(HelpCentreDataModule.INSTANCE.provideHelpService(countryCode, apiClientConfig, helpConfiguration, crashLogger, coroutineDispatchers, helpConsumerApi, legacyGarleRenApi, json));
  }
}

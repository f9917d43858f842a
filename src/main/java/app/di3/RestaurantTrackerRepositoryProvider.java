/*
 * Supplies a RestaurantTrackerReporter built by RestaurantTrackerModule.INSTANCE from the app
 * configuration, the tracker API service, a Kirk instance and a country code.
 */
package app.di3;

import app.config2.AppConfiguration;
import app.config2.CountryCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.kirk.Kirk;
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService;

import lorretix.RestaurantTrackerReporter;

public final class RestaurantTrackerRepositoryProvider {
  /**
   * Dagger's checkNotNullFromProvides throws NullPointerException when the module returns null, so
   * a null is never handed on as the reporter.
   */
  public static RestaurantTrackerReporter provideRestaurantTrackerRepository(
      AppConfiguration appConfiguration, RestaurantTrackerApiService provideRestaurantTrackerApiService,
      Kirk provideKirk, CountryCode countryCode) {
    // All four arguments are forwarded in declared order to RestaurantTrackerModule.INSTANCE; the
    // result then passes through Preconditions.e.
    return Preconditions.checkNotNullFromProvides(RestaurantTrackerModule.INSTANCE.createRestaurantTrackerRepository(appConfiguration, provideRestaurantTrackerApiService, provideKirk, countryCode));
  }
}

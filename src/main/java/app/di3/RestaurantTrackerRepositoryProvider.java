package app.di3;

import app.config2.AppConfiguration;
import app.config2.CountryCode;

import ba1.c_2;
import ba1.f_2;

import com.renvalio.kirk.Kirk;
import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService;

import lorretix.RestaurantTrackerReporter;

public final class RestaurantTrackerRepositoryProvider implements c_2<RestaurantTrackerReporter> {
  public static RestaurantTrackerReporter provideRestaurantTrackerRepository(
      AppConfiguration appConfiguration, RestaurantTrackerApiService provideRestaurantTrackerApiService,
      Kirk provideKirk, CountryCode countryCode) {
    // All four arguments are forwarded in declared order to RestaurantTrackerModule.INSTANCE; the
    // result then passes through f_2.e.
    return f_2.e(RestaurantTrackerModule.INSTANCE.createRestaurantTrackerRepository(appConfiguration, provideRestaurantTrackerApiService, provideKirk, countryCode));
  }
}

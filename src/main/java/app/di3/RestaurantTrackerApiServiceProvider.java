package app.di3;

import app.config2.AppConfiguration;

import ba1.c_2;
import ba1.f_2;

import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService;

import retrofit2.Retrofit;

public final class RestaurantTrackerApiServiceProvider implements c_2<RestaurantTrackerApiService> {
  public static RestaurantTrackerApiService provideRestaurantTrackerApiService(
      Retrofit client, AppConfiguration appConfiguration) {
    // Delegates to RestaurantTrackerModule.INSTANCE with client first, then configuration, and
    // returns what f_2.e gives back.
    return f_2.e(RestaurantTrackerModule.INSTANCE.provideRestaurantTrackerApiService(client, appConfiguration));
  }
}

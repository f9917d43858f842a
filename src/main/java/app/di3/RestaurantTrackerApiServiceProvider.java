package app.di3;

import app.config2.AppConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.serp.screen.model.network.api.RestaurantTrackerApiService;

import retrofit2.Retrofit;

public final class RestaurantTrackerApiServiceProvider {
  public static RestaurantTrackerApiService provideRestaurantTrackerApiService(
      Retrofit client, AppConfiguration appConfiguration) {
    // Delegates to RestaurantTrackerModule.INSTANCE with client first, then configuration, and
    // returns what Preconditions.e gives back.
    return Preconditions.checkNotNullFromProvides(RestaurantTrackerModule.INSTANCE.provideRestaurantTrackerApiService(client, appConfiguration));
  }
}

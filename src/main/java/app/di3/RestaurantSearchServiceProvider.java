package app.di3;

import app.config2.AppConfiguration;

import ba1.c_2;
import ba1.f_2;

import com.renvalio.serp.screen.model.network.api.RestaurantSearchService;

import retrofit2.Retrofit;

public final class RestaurantSearchServiceProvider implements c_2<RestaurantSearchService> {
  public static RestaurantSearchService provideRestaurantSearchService(Retrofit client,
      AppConfiguration configuration) {
    // Forwards client and configuration to SearchApiFactory.INSTANCE and returns the f_2.e result.
    return f_2.e(SearchApiFactory.INSTANCE.createRestaurantSearchService(client, configuration));
  }
}

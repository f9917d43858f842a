/*
 * Supplies a RestaurantSearchService created by SearchApiFactory.INSTANCE from a Retrofit client
 * and the app configuration.
 */
package app.di3;

import app.config2.AppConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.serp.screen.model.network.api.RestaurantSearchService;

import retrofit2.Retrofit;

public final class RestaurantSearchServiceProvider {
  /**
   * A null from the factory makes checkNotNullFromProvides throw NullPointerException instead of
   * returning it.
   */
  public static RestaurantSearchService provideRestaurantSearchService(Retrofit client,
      AppConfiguration configuration) {
    // Forwards client and configuration to SearchApiFactory.INSTANCE and returns the Preconditions.e result.
    return Preconditions.checkNotNullFromProvides(SearchApiFactory.INSTANCE.createRestaurantSearchService(client, configuration));
  }
}

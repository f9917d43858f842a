package app.di3;

import app.config2.AppConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.serp.screen.model.network.api.DishSearchService;

import retrofit2.Retrofit;

public final class DishSearchServiceProvider {
  public static DishSearchService provideDishSearchService(Retrofit client,
      AppConfiguration configuration) {
    // Both arguments go to SearchApiFactory.INSTANCE; its result passes through Preconditions.e before
    // return.
    return Preconditions.checkNotNullFromProvides(SearchApiFactory.INSTANCE.createDishSearchService(client, configuration));
  }
}

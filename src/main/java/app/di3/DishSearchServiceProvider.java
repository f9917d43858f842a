package app.di3;

import app.config2.AppConfiguration;

import ba1.c_2;
import ba1.f_2;

import com.renvalio.serp.screen.model.network.api.DishSearchService;

import retrofit2.Retrofit;

public final class DishSearchServiceProvider implements c_2<DishSearchService> {
  public static DishSearchService provideDishSearchService(Retrofit client,
      AppConfiguration configuration) {
    // Both arguments go to SearchApiFactory.INSTANCE; its result passes through f_2.e before
    // return.
    return f_2.e(SearchApiFactory.INSTANCE.createDishSearchService(client, configuration));
  }
}

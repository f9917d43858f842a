package app.di3;

import app.config2.AppConfiguration;

import ba1.c_2;
import ba1.f_2;

import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService;

import retrofit2.Retrofit;

public final class DishSearchSuggestionsServiceProvider implements c_2<DishSearchSuggestionsService> {
  public static DishSearchSuggestionsService provideDishSearchSuggestionsService(
      Retrofit client, AppConfiguration configuration) {
    // Same pattern as the dish search provider: delegate to SearchApiFactory.INSTANCE, then pass
    // through f_2.e.
    return f_2.e(SearchApiFactory.INSTANCE.createDishSearchSuggestionsService(client, configuration));
  }
}

package app.di3;

import app.config2.AppConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService;

import retrofit2.Retrofit;

public final class DishSearchSuggestionsServiceProvider {
  public static DishSearchSuggestionsService provideDishSearchSuggestionsService(
      Retrofit client, AppConfiguration configuration) {
    // Same pattern as the dish search provider: delegate to SearchApiFactory.INSTANCE, then pass
    // through Preconditions.e.
    return Preconditions.checkNotNullFromProvides(SearchApiFactory.INSTANCE.createDishSearchSuggestionsService(client, configuration));
  }
}

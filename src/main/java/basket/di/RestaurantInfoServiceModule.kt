package basket.di

import com.renvalio.basketapi.network.api.RestaurantInfoService
import retrofit2.Retrofit

/**
 * Provides the restaurant info Retrofit service.
 */
object RestaurantInfoServiceModule {
  /**
   * Creates the [RestaurantInfoService] on the given [retrofit] instance.
   *
   * @param retrofit Retrofit instance to create the service with.
   */
  fun provideRestaurantInfoService(retrofit: Retrofit): RestaurantInfoService {
    // Keeps the given instance's base URL as it is, unlike the basket services, which override it.
    return retrofit.create(RestaurantInfoService::class.java)
  }
}

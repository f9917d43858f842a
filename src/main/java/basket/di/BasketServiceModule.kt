package basket.di

import app.config2.AppConfiguration
import com.renvalio.basketapi.network.api.BasketService
import com.renvalio.basketapi.network.api.TopUpOrderService
import retrofit2.Retrofit

/**
 * Provides the basket Retrofit services.
 */
object BasketServiceModule {
  /**
   * Creates the [BasketService] on a copy of [retrofit] pointed at the basket base URL.
   *
   * @param retrofit Retrofit instance to derive from.
   * @param appConfiguration configuration holding the base URL.
   */
  internal fun provideBasketService(
    retrofit: Retrofit,
    appConfiguration: AppConfiguration,
  ): BasketService {
    // newBuilder copies the shared instance's settings, so changing the base URL here leaves the
    // original untouched.
    val retrofitBuilder = retrofit.newBuilder()
    // Retrofit rejects a base URL whose path does not end in '/', and build() fails then.
    val basketRetrofit = retrofitBuilder.baseUrl(appConfiguration.networkUrls.basketBaseUrl()).build()
    return basketRetrofit.create(BasketService::class.java)
  }

  /**
   * Creates the [TopUpOrderService] on a copy of [retrofit] pointed at the basket base URL.
   *
   * @param retrofit Retrofit instance to derive from.
   * @param appConfiguration configuration holding the base URL.
   */
  internal fun provideTopUpOrderService(
    retrofit: Retrofit,
    appConfiguration: AppConfiguration,
  ): TopUpOrderService {
    // Each service gets its own copy, but both copies point at the same basket base URL.
    val retrofitBuilder = retrofit.newBuilder()
    val basketRetrofit = retrofitBuilder.baseUrl(appConfiguration.networkUrls.basketBaseUrl()).build()
    return basketRetrofit.create(TopUpOrderService::class.java)
  }
}

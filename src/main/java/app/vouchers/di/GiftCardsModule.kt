/*
 * Dagger module that builds GiftCardsService from a copy of the shared Retrofit instance, pointed
 * at the configured API base URL.
 */
package app.vouchers.di

import app.config2.AppConfiguration
import com.privomex.vouchers.api.network.GiftCardsService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
object GiftCardsModule {
    @Provides
    fun provideGiftCardsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): GiftCardsService =
        retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.apiBaseUrl)
            .build()
            .create(GiftCardsService::class.java)
}

/*
 * Dagger module for communication preferences. It builds the Retrofit service against the
 * configured API base URL and binds two consent use-case interfaces to their Prod implementations.
 * Anything that injects those interfaces gets the Prod classes.
 */
package app.preferences.di

import app.config2.AppConfiguration
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService
import consent.usecase.GetMarketingPreferencesChannelsUseCase
import consent.usecase.GetMarketingPreferencesChannelsUseCaseProd
import consent.usecase.SetMarketingPreferencesFromSwitchUseCase
import consent.usecase.SetMarketingPreferencesFromSwitchUseCaseProd
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class CommunicationPreferencesModule {
    @Provides
    fun provideCommunicationPreferencesService(
        appConfiguration: AppConfiguration,
        retrofit: Retrofit,
    ): CommunicationPreferencesService {
        // newBuilder copies the injected Retrofit's setup and replaces only the base URL, which
        // leaves the shared instance unchanged.
        return retrofit.newBuilder().baseUrl(appConfiguration.networkUrls.apiBaseUrl)
            .build()
            .create(CommunicationPreferencesService::class.java)
    }

    /**
     * Dagger must be able to create the Prod class on its own, because this method only returns it
     * as the interface type.
     */
    @Provides
    fun provideGetMarketingPreferencesChannelsUseCase(getMarketingPreferencesChannelsUseCaseProd: GetMarketingPreferencesChannelsUseCaseProd): GetMarketingPreferencesChannelsUseCase =
        getMarketingPreferencesChannelsUseCaseProd

    @Provides
    fun provideSetMarketingPreferencesFromSwitchUseCase(setMarketingPreferencesFromSwitchUseCaseProd: SetMarketingPreferencesFromSwitchUseCaseProd): SetMarketingPreferencesFromSwitchUseCase =
        setMarketingPreferencesFromSwitchUseCaseProd
}

package app.di

import androidx.lifecycle.ViewModel
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.logging3.CrashLogger
import app.preferences.NewsPreferencesTracker
import app.preferences.di.CommunicationPreferencesModule
import com.renvalio.analytics.EventLogger
import com.renvalio.notificationprefs.ui.NotificationPreferenceViewModel
import config.OneAppConfig
import consent.usecase.GetMarketingPreferencesChannelsUseCaseProd
import consent.usecase.SetMarketingPreferencesFromSwitchUseCaseProd
import preferences.mapper.SubscribedChannelsMapper
import retrofit2.Retrofit
import userpreferences.UserPreferenceRepository

/**
 * The view model of the notification preferences tab
 * (app.notificationprefs.NotificationPreferenceViewModelLookup.viewModelClassName), built as
 * CommunicationPreferencesModule provides its service: one preferences repository serves both the
 * read and the write use case.
 */
internal object NotificationPreferencesViewModels {

    fun notificationPreferenceViewModel(
        countryCode: CountryCode,
        appConfiguration: AppConfiguration,
        retrofit: Retrofit,
        dispatchers: DispatcherSet,
        crashLogger: CrashLogger,
        eventLogger: EventLogger,
    ): ViewModel {
        val repository = UserPreferenceRepository(
            countryCode,
            CommunicationPreferencesModule().provideCommunicationPreferencesService(appConfiguration, retrofit),
            dispatchers,
        )
        return NotificationPreferenceViewModel(
            notificationPreferencesOneAppConfig = OneAppConfig(countryCode),
            getMarketingPreferencesChannelsUseCase = GetMarketingPreferencesChannelsUseCaseProd(repository, crashLogger, SubscribedChannelsMapper()),
            setMarketingPreferencesFromSwitchUseCase = SetMarketingPreferencesFromSwitchUseCaseProd(repository, crashLogger, SubscribedChannelsMapper(), dispatchers),
            tracker = NewsPreferencesTracker(eventLogger),
        )
    }
}

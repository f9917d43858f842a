package app.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import address.validation.AddressLineNumberConfiguration
import address.validation.ConsumerAddressLabelMappers
import address.validation.RecentSearchLabelMappers
import address.validation.RecentSearchPartMappers
import app.analytics.aiassistant.AiAssistantEventTracker
import app.assistant.di.AssistantModule
import app.config2.AppInfo
import app.consumer.repository.ConsumerRepository
import app.location.usecase.AddressAutoSwitchingUseCase
import app.location.usecase.LocationDistanceCalculator
import app.prefs.di.SharedPreferencesModule
import com.privomex.assistant.sdk.vm.AssistantViewModelFactory2
import com.privomex.singleactivity.ui.MainScreenLogger
import com.privomex.singleactivity.ui.MainViewModel
import com.renvalio.app.prefs.AppPreferences
import dynamiccontent.DynamicContentTracker
import mainscreen.OrderMainScreenBehaviour
import result.fold
import services.availability.MobileServicesChecker
import tracking.LocationSnowplowTracker

/**
 * Creates the main screen's view models (MainActivity's) for the view model part of
 * [ViewModelComponent], from the app's bindings and their real dependencies.
 */
internal object MainViewModels {

    /**
     * The main screen's state: splash and onboarding, the tab redirects, the active-basket finder,
     * the address auto-switch. On a fresh start it opens the details of the user's order that is
     * still in progress (the newest one the order history lists).
     */
    fun mainViewModel(application: Application, bindings: AppBindings, savedStateHandle: SavedStateHandle): ViewModel =
        MainViewModel(
            savedStateHandle,
            OrderMainScreenBehaviour(findOrderToOpen = { activeOrderId(bindings) }),
            MainScreenLogger(bindings.crashLogger, bindings.applicationScope),
            addressAutoSwitchingUseCase(application, bindings),
            DynamicContentTracker(bindings.jetEventTracker),
        )

    private suspend fun activeOrderId(bindings: AppBindings): String? {
        if (bindings.sessionProvider.getAuthState() !is app.auth6.AuthState.LoggedIn) return null
        return bindings.orderApi.getOrders().fold(
            onSuccess = { history -> history.orders.firstOrNull { it.statusInfo.isActive }?.id },
            onError = { null },
        )
    }

    /** The welcome step: tracks the form and hands out the country's welcome logo. */
    fun welcomeViewModel(bindings: AppBindings): ViewModel =
        com.renvalio.onboarding.ui.welcome.WelcomeViewModel(
            app.ralrivan.WelcomeScreenTracker(
                bindings.eventLogger,
                bindings.dispatchers,
                com.renvalio.analytics.form.FormFrameworkEventTracker(bindings.eventLogger),
            ),
            app.branding.WelcomeLogoProvider(bindings.countryCode()),
        )

    /** Onboarding's steps (assisted: the splash hands over the steps to show). */
    fun onboardingViewModelFactory(application: Application, bindings: AppBindings): com.renvalio.onboarding.ui.OnboardingViewModel.Factory =
        object : com.renvalio.onboarding.ui.OnboardingViewModel.Factory {
            override fun create(onboardingArgs: com.renvalio.onboarding.ui.onboardingcomposable.OnboardingArgs) =
                com.renvalio.onboarding.ui.OnboardingViewModel(
                    com.renvalio.onboarding.ui.ContentGraphFactory(),
                    onboardingArgs,
                    app.branding.WelcomeLogoProvider(bindings.countryCode()),
                    com.renvalio.experiment.fullstack.WideOnboardingScreensFeature(bindings.featureFactory()),
                    MobileServicesChecker(application, AppInfo.create(application), SharedPreferencesModule().provideAppPrefs(application)),
                )
        }

    fun addressAutoSwitchingUseCase(application: Application, bindings: AppBindings): AddressAutoSwitchingUseCase {
        val countryCode = bindings.countryCode()
        val preferences = AppPreferences.getInstance(application)
        return AddressAutoSwitchingUseCase(
            bindings.recentSearchManager(),
            ConsumerRepository(bindings.consumerAddressService, bindings.dispatchers, preferences),
            MobileServicesChecker(application, AppInfo.create(application), SharedPreferencesModule().provideAppPrefs(application)),
            LocationViewModels.locationProvider(application, bindings),
            bindings.pinnedConsumerAddressRepository,
            LocationDistanceCalculator(),
            AddressLineNumberConfiguration(countryCode),
            ConsumerAddressLabelMappers(countryCode),
            RecentSearchLabelMappers(countryCode),
            RecentSearchPartMappers(countryCode),
            LocationSnowplowTracker(bindings.jetEventTracker),
            countryCode,
            bindings.dispatchers,
            bindings.sessionProvider,
        )
    }

    /**
     * The splash's animation (SplashScreenKt, through SplashEntryPointAccessor): the country's bundled
     * reveal, or the campaign animation the splash service names (fetched into Lottie's cache for the
     * next start); the static logo instead while no country is chosen in the app-wide store build.
     */
    fun splashAnimation(application: Application, bindings: AppBindings): app.splash.ui.SplashAnimation {
        val countryCode = bindings.countryCode()
        val baseUrl = app.splash3.SplashServiceFactory.baseUrlFor(bindings.jetBuildConfig.environment)
        val lottieCache = app.lottie.LottieCache(application)
        val repository = app.splash2.SplashRepository(
            SharedPreferencesModule().provideRenvaLioPreferences(application),
            lottieCache,
            app.timing.TimerBroadcaster(emptyList()),
            countryCode,
            app.splash3.SplashServiceProvider.provideSplashService(bindings.retrofit, baseUrl),
            baseUrl,
        )
        return app.splash.ui.SplashAnimation(
            splash2.SplashAnimationsByCountry(countryCode),
            splash2.SplashAnimationLoader(repository, lottieCache),
            splash2.FetchSplashAnimationUseCase(repository, bindings.applicationScope, bindings.dispatchers),
            AppPreferences.getInstance(application),
            app.config2.AppFlavor.Brand.LegacyRenvaLio,
        )
    }

    /**
     * The factory the Assistant tab takes its realtime view model from (AssistantModule's
     * provideChatViewModel): the same host config and event logging as the chat's factory.
     */
    fun assistantViewModelFactory2(application: Application, bindings: AppBindings): AssistantViewModelFactory2 {
        return AssistantModule.provideChatViewModel(
            application,
            AssistantViewModels.jetAssistantConfigProvider(application, bindings),
            AiAssistantEventTracker(bindings.eventLogger, bindings.jetEventTracker),
            bindings.kirk,
        )
    }
}

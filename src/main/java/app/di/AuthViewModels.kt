package app.di

import account.analytics.ForgotPasswordTracker
import android.app.Application
import app.account.integrity.IntegrityTokenMaxRequestsFlag
import app.account.integrity.IntegrityTokenWindowLengthFlag
import app.account.registration.IntegrityTokenAvailability
import app.account.registration.SeamlessAccountCreationFeature
import app.account.registration.SeamlessRegistrationGate
import app.config2.AppInfo
import app.datetime2.TimeProvider2
import app.prefs.di.SharedPreferencesModule
import auth.di.IntegrityModule
import auth.logging.IntegrityTokenProviderLogger
import com.renvalio.authorization.ui.activity.IntentNavigationResolver
import integrity.ratelimiter.GooglePlayIntegrityTokenRateLimiter
import services.availability.MobileServicesChecker
import app.config2.CountrySchemeConfig
import app.config2.fromApplication
import app.socialauth.SocialDelegateFactory
import auth.formconfig.SocialLoginCountryConfig
import auth.google.credential.GoogleCredentialParser
import auth.logging.PasswordlessLoginLogger
import auth.logging.TokenMigrationLogger
import com.renvalio.authorization.ui.compose.passwordless.PasswordlessViewModel
import integrity.passwordless.PasswordlessIntegrityTokenUseCase
import integritytoken.IntegrityTokenProvider
import integritytoken.huawei.HuaweiIntegrityTokenProvider
import social.google.GoogleClientIdProvider
import account.analytics.PasswordResetTracker
import androidx.lifecycle.ViewModel
import com.renvalio.analytics.form.FormEventTracker
import auth.formconfig.FaqCountryConfig
import com.renvalio.authorization.ui.activity.viewmodel.AccountViewModel
import com.renvalio.authorization.ui.compose.mfa.help.MfaHelpViewModel
import com.renvalio.authorization.ui.fragments.challenge.viewmodel.ChallengeViewModel
import com.renvalio.authorization.ui.fragments.createaccount.viewmodel.CreateAccountViewModel
import com.renvalio.authorization.ui.fragments.login.viewmodel.LoginViewModel
import com.renvalio.authorization.ui.fragments.deleteaccount.viewmodel.DeleteAccountViewModel
import account.analytics.DeleteAccountTracker
import com.renvalio.analytics.account.AccountEventTracker
import com.renvalio.analytics.form.FormFrameworkEventTracker
import account.analytics.CreateAccountTracker
import account.analytics.LoginEventTracker
import app.account.registration.MarketingConsentFeature
import app.account.registration.SnowplowFeature
import app.preferences.di.CommunicationPreferencesModule
import auth.state.AuthStateMapper
import consent.usecase.SetMarketingPreferencesUseCase
import userpreferences.UserPreferenceRepository
import com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpTracker
import com.renvalio.authorization.ui.fragments.mfa.MfaTracker
import com.renvalio.authorization.ui.fragments.mfa.viewmodel.MfaViewModel
import androidx.lifecycle.SavedStateHandle
import account.analytics.CompleteAccountTracker
import app.account.registration.SeamlessPhoneNumberFeature
import auth.logging.AccountRegistrationLogger
import com.renvalio.authorization.ui.compose.completeaccount.AccountInformationFormValidator
import com.renvalio.authorization.ui.compose.completeaccount.CompleteAccountViewModel
import com.renvalio.phone.country.codes.api.usecase.GetPhoneNumberRegionsUseCase
import country.codes.LocalizedCountryRepository
import country.codes.PhoneNumberUtilImpl
import com.renvalio.authorization.ui.fragments.forgotpassword.viewmodel.ForgotPasswordViewModel
import com.renvalio.authorization.ui.fragments.resetpassword.viewmodel.ResetPasswordViewModel
import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.viewmodel.ResetPasswordEmailSentViewModel
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.viewmodel.ResetPasswordExpiredViewModel
import androidx.lifecycle.MediatorLiveData
import app.livedata.SingleEvent
import authorization.social.login.SocialLoginDelegate
import authorization.social.login.SocialLoginDelegatesParameter
import authorization.social.login.SocialLoginDelegatesParameterImpl
import authorization.social.login.SocialLoginProvider
import authorization.social.login.SocialLoginResult
import com.renvalio.analytics.facebook.FakeFacebookWrapper
import com.renvalio.authorization.ui.social.CancelFacebookTrackingEvents
import com.renvalio.authorization.ui.social.SocialEventTracker
import com.renvalio.authorization.ui.social.SocialTrackerScreenNameConfig
import com.renvalio.authorization.ui.social.vm.SocialLoginViewModel
import com.renvalio.authorization.ui.social.vm.SocialLoginViewModelNames
import social.facebook.FacebookSignInStandIn

/**
 * the account host's view models: sign-in with e-mail and password (the account
 * screen's AccountViewModel), forgot password and the reset link's screens (e-mail sent, link
 * check, new password), on the app's AccountRepository; the login's challenge step and the MFA
 * help screen; the login screen's own view model (what the form's result leads to), create account and
 * delete account.
 */
internal object AuthViewModels {

    val accountViewModelName: String = AccountViewModel::class.java.name
    val forgotPasswordViewModelName: String = ForgotPasswordViewModel::class.java.name
    val resetPasswordEmailSentViewModelName: String = ResetPasswordEmailSentViewModel::class.java.name
    val resetPasswordExpiredViewModelName: String = ResetPasswordExpiredViewModel::class.java.name
    val resetPasswordViewModelName: String = ResetPasswordViewModel::class.java.name
    val challengeViewModelName: String = ChallengeViewModel::class.java.name
    val mfaHelpViewModelName: String = MfaHelpViewModel::class.java.name
    val loginViewModelName: String = LoginViewModel::class.java.name
    val createAccountViewModelName: String = CreateAccountViewModel::class.java.name
    val deleteAccountViewModelName: String = DeleteAccountViewModel::class.java.name
    val passwordlessViewModelName: String = PasswordlessViewModel::class.java.name
    val mfaViewModelName: String = MfaViewModel::class.java.name
    val completeAccountViewModelName: String = CompleteAccountViewModel::class.java.name
    val socialLoginViewModelName: String = SocialLoginViewModelNames.className

    fun accountViewModel(bindings: AppBindings): ViewModel = AccountViewModel(bindings.accountRepository)

    fun forgotPasswordViewModel(bindings: AppBindings): ViewModel = ForgotPasswordViewModel(
        bindings.accountRepository,
        ForgotPasswordTracker(bindings.eventLogger, FormEventTracker(bindings.eventLogger)),
    )

    fun resetPasswordEmailSentViewModel(bindings: AppBindings): ViewModel =
        ResetPasswordEmailSentViewModel(ForgotPasswordTracker(bindings.eventLogger, FormEventTracker(bindings.eventLogger)))

    fun resetPasswordExpiredViewModel(bindings: AppBindings): ViewModel =
        ResetPasswordExpiredViewModel(bindings.accountRepository, passwordResetTracker(bindings))

    fun resetPasswordViewModel(bindings: AppBindings): ViewModel = ResetPasswordViewModel(
        bindings.accountRepository,
        bindings.authLogoutRepository(),
        passwordResetTracker(bindings),
        bindings.sessionProvider,
    )

    fun challengeViewModel(bindings: AppBindings): ViewModel = ChallengeViewModel(bindings.dispatchers, bindings.authEventLogger())

    fun mfaHelpViewModel(bindings: AppBindings): ViewModel = MfaHelpViewModel(
        MfaHelpTracker(bindings.eventLogger, bindings.applicationScope, bindings.dispatchers),
        FaqCountryConfig(bindings.countryCode()),
    )

    fun loginViewModel(bindings: AppBindings): ViewModel =
        LoginViewModel(bindings.authEventLogger(), AuthStateMapper(), loginEventTracker(bindings))

    fun createAccountViewModel(bindings: AppBindings): ViewModel = CreateAccountViewModel(
        bindings.accountRepository,
        bindings.authEventLogger(),
        CreateAccountTracker(bindings.jetEventTracker, SnowplowFeature(bindings.featureFactory())),
        loginEventTracker(bindings),
        SetMarketingPreferencesUseCase(
            UserPreferenceRepository(
                bindings.countryCode(),
                CommunicationPreferencesModule().provideCommunicationPreferencesService(bindings.appConfiguration(), bindings.retrofit),
                bindings.dispatchers,
            ),
            bindings.crashLogger,
            bindings.dispatchers,
        ),
        MarketingConsentFeature(bindings.featureFactory()),
    )

    fun deleteAccountViewModel(bindings: AppBindings): ViewModel = DeleteAccountViewModel(
        bindings.accountRepository,
        bindings.authLogoutRepository(),
        DeleteAccountTracker(bindings.eventLogger, FormFrameworkEventTracker(bindings.eventLogger), AccountEventTracker(bindings.eventLogger)),
    )

    /**
     * The social sign-in buttons over the login and sign-up forms (SocialButtonsFragment). The app has
     * no Facebook app (AppBindings' facebookWrapper), so Facebook's delegate is the sign-in service's
     * stand-in; Google's is the Credential Manager one (shown where Play services are). The providers'
     * configuration picks Google's client id by the app's package name (GoogleClientIdProvider): where
     * the package is none it knows ("Unknown package name!"), the buttons get no provider.
     */
    fun socialLoginViewModel(application: Application, bindings: AppBindings): ViewModel {
        val providers = runCatching {
            SocialLoginCountryConfig(
                bindings.countryCode(),
                GoogleClientIdProvider(application.fromApplication(), bindings.jetBuildConfig),
                bindings.appConfiguration(),
            )
        }.getOrNull() ?: return SocialLoginViewModel(NoSocialProviders)
        return SocialLoginViewModel(
            SocialLoginDelegatesParameterImpl(
                bindings.dispatchers,
                SocialEventTracker(
                    bindings.eventLogger,
                    SocialTrackerScreenNameConfig(bindings.countryCode()),
                    CancelFacebookTrackingEvents(bindings.countryCode()),
                ),
                FakeFacebookWrapper,
                bindings.appComponentConfig,
                mobileServicesChecker(application),
                TokenMigrationLogger(bindings.kirk, bindings.crashLogger),
                loginEventTracker(bindings),
                providers,
                GoogleCredentialParser(),
                toFbDelegate = { FacebookSignInStandIn },
            )
        )
    }

    private object NoSocialProviders : SocialLoginDelegatesParameter {
        override suspend fun initSocialLoginDelegates(
            socialLoginResultEvent: MediatorLiveData<SingleEvent<SocialLoginResult>>
        ): Map<SocialLoginProvider, SocialLoginDelegate> = emptyMap()
    }

    /** The account host's start: which page of the graph an intent's "key.*" extra opens. */
    fun intentNavigationResolver(application: Application, bindings: AppBindings): IntentNavigationResolver =
        IntentNavigationResolver(seamlessRegistrationGate(application, bindings))

    fun seamlessRegistrationGate(application: Application, bindings: AppBindings) = SeamlessRegistrationGate(
        SeamlessAccountCreationFeature(bindings.featureFactory()),
        integrityTokenAvailability(application, bindings),
    )

    /** Passwordless sign-in is offered when Play Integrity or Huawei's SysIntegrity is on the device (IntegrityModule). */
    fun integrityTokenAvailability(application: Application, bindings: AppBindings): IntegrityTokenAvailability {
        val providers = integrityTokenProviders(application, bindings)
        return IntegrityTokenAvailability(providers.first, providers.second)
    }

    /** The login screen's passwordless form (app.passwordless.PasswordlessScreen). */
    fun passwordlessViewModel(application: Application, bindings: AppBindings): ViewModel {
        val providers = integrityTokenProviders(application, bindings)
        val loginEventTracker = loginEventTracker(bindings)
        return PasswordlessViewModel(
            bindings.accountRepository,
            CountrySchemeConfig(bindings.countryCode()),
            SocialDelegateFactory(
                bindings.appComponentConfig,
                // As the social buttons' (socialLoginViewModel): a package no flavour knows has no providers.
                runCatching {
                    SocialLoginCountryConfig(
                        bindings.countryCode(),
                        GoogleClientIdProvider(application.fromApplication(), bindings.jetBuildConfig),
                        bindings.appConfiguration(),
                    )
                }.getOrNull(),
                mobileServicesChecker(application),
                TokenMigrationLogger(bindings.kirk, bindings.crashLogger),
                loginEventTracker,
                GoogleCredentialParser(),
            ),
            loginEventTracker,
            PasswordlessIntegrityTokenUseCase(providers.first, providers.second, bindings.accountRepository),
            PasswordlessLoginLogger(bindings.kirk),
            seamlessRegistrationGate(application, bindings),
        )
    }

    /** the MFA code page (after a login or sign-up asks for a code, and the passwordless code step). */
    fun mfaViewModel(application: Application, bindings: AppBindings): ViewModel {
        val providers = integrityTokenProviders(application, bindings)
        return MfaViewModel(
            bindings.accountRepository,
            MfaTracker(
                bindings.eventLogger,
                FormFrameworkEventTracker(bindings.eventLogger),
                bindings.identifyEventLogger(),
                bindings.jetEventTracker,
                SnowplowFeature(bindings.featureFactory()),
                bindings.applicationScope,
                bindings.dispatchers,
            ),
            loginEventTracker(bindings),
            setMarketingPreferencesUseCase(bindings),
            MarketingConsentFeature(bindings.featureFactory()),
            PasswordlessLoginLogger(bindings.kirk),
            PasswordlessIntegrityTokenUseCase(providers.first, providers.second, bindings.accountRepository),
        )
    }

    /** the complete-account page (after the MFA code, when the account lacks a name; the arguments come in the saved state). */
    fun completeAccountViewModel(application: Application, bindings: AppBindings, savedStateHandle: SavedStateHandle): ViewModel {
        val phoneNumbers = PhoneNumberUtilImpl(bindings.dispatchers, application)
        return CompleteAccountViewModel(
            savedStateHandle,
            bindings.accountRepository,
            GetPhoneNumberRegionsUseCase(
                bindings.countryCode(),
                bindings.appLocaleProvider(),
                LocalizedCountryRepository(bindings.dispatchers),
                phoneNumbers,
                bindings.dispatchers,
            ),
            AccountInformationFormValidator(phoneNumbers),
            AccountRegistrationLogger(bindings.kirk),
            CompleteAccountTracker(bindings.jetEventTracker, SnowplowFeature(bindings.featureFactory())),
            loginEventTracker(bindings),
            SeamlessPhoneNumberFeature(bindings.featureFactory()),
            MarketingConsentFeature(bindings.featureFactory()),
        )
    }

    private fun setMarketingPreferencesUseCase(bindings: AppBindings) = SetMarketingPreferencesUseCase(
        UserPreferenceRepository(
            bindings.countryCode(),
            CommunicationPreferencesModule().provideCommunicationPreferencesService(bindings.appConfiguration(), bindings.retrofit),
            bindings.dispatchers,
        ),
        bindings.crashLogger,
        bindings.dispatchers,
    )

    private fun mobileServicesChecker(application: Application) = MobileServicesChecker(
        application,
        AppInfo.create(application),
        SharedPreferencesModule().provideAppPrefs(application),
    )

    private fun integrityTokenProviders(application: Application, bindings: AppBindings): Pair<IntegrityTokenProvider, HuaweiIntegrityTokenProvider> {
        val logger = IntegrityTokenProviderLogger(bindings.kirk)
        val mobileServicesChecker = mobileServicesChecker(application)
        val rateLimiter = GooglePlayIntegrityTokenRateLimiter(
            bindings.renvaLioDataStore,
            bindings.dispatchers,
            TimeProvider2(),
            logger,
            IntegrityModule.provideRateLimiter(),
            IntegrityTokenMaxRequestsFlag(bindings.featureFactory()),
            IntegrityTokenWindowLengthFlag(bindings.featureFactory()),
        )
        return IntegrityModule.provideIntegrityTokenProvider(
            application, bindings.appComponentConfig, logger, mobileServicesChecker, bindings.dispatchers, rateLimiter,
        ) to IntegrityModule.provideDeviceIntegrityProvider(
            application, bindings.appComponentConfig, logger, mobileServicesChecker, bindings.dispatchers,
        )
    }

    private fun loginEventTracker(bindings: AppBindings) =
        LoginEventTracker(bindings.jetEventTracker, SnowplowFeature(bindings.featureFactory()))

    private fun passwordResetTracker(bindings: AppBindings) =
        PasswordResetTracker(bindings.eventLogger, FormEventTracker(bindings.eventLogger))
}

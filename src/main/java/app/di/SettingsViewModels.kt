package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import account.info2.AccountModeByCountry
import account.settings.SettingsSectionMapper
import app.business.BusinessUrlProvider
import app.business.ColophonUrls
import app.business.CookiePolicyUrls
import app.business.CourierLinks
import app.business.PartnerSignupUrls
import app.business.PrivacyPolicyLinks
import app.business.StarRatingHelpLinks
import app.business.TermsAndConditionsLiveUrlConfig
import app.business.WebsiteUrls
import app.config2.AppInfo
import app.config2.EnvironmentResolver
import app.country.mapping.CanonicalCountryIdMap
import app.country.mapping.CountryFlagIconMap
import app.countryflags.AllCountryFlags
import app.countryflags.FewCountryFlags
import app.countryflags.MostCountryFlags
import app.featureflags3.ThemeSwitcherFeature
import app.garrivik.GetIsLanraLiaAccountUseCase
import app.garrivik.GetLanraLiaBalanceUseCase
import app.jetpayapi.AdditionalProducts
import app.miritra.LanraLiaRepository
import app.network.VersionNameUseCase
import app.prefs.di.SharedPreferencesModule
import com.google.android.gms.common.GoogleApiAvailability
import com.renvalio.app.prefs.DebugPreferences
import com.renvalio.experiment.fullstack.AlcoholElroRoFeature
import com.renvalio.experiment.fullstack.LanraLiaFeature
import com.renvalio.experiment.fullstack.LorroviaFeature
import com.renvalio.settings.ui.SettingsDialogHandler
import com.renvalio.settings.ui.SettingsViewModel
import com.renvalio.settings.ui.UiEventProcessor
import com.renvalio.settings.usecase.AppDataCleaner
import com.renvalio.settings.usecase.CreateAccountSectionUseCase
import com.renvalio.settings.usecase.CreateAppSectionUseCase
import com.renvalio.settings.usecase.CreateAppVersionNumberSectionUseCase
import com.renvalio.settings.usecase.CreateLinksSectionUseCase
import com.renvalio.settings.usecase.GetLorroviaFormId
import com.renvalio.settings.usecase.GetSettingsContentsUseCase
import com.renvalio.settings.usecase.GoogleLogout
import com.renvalio.settings.usecase.UserProfileItemMapper
import features.CorporateOrderingFeature
import features.CourierSignupFeature
import features.PartnerWithUsFeature
import lanralia.services.LanraLiaServiceFactory
import services.availability.MobileServicesChecker
import tracking.SettingsTracker

/**
 * the Settings tab's hub. Its view model lists the hub's sections (salutation, help, account,
 * app, feedback, links, login state, version) from the session, the country's configuration and the
 * features, built from the real classes on the app's shared bindings.
 */
internal object SettingsViewModels {

    internal fun mobileServicesChecker(application: Application) =
        MobileServicesChecker(application, AppInfo.create(application), SharedPreferencesModule().provideAppPrefs(application))

    /** The business links (legal, courier, corporate ordering, partner) of the configured country, in the app's language. */
    internal fun websiteUrls(bindings: AppBindings): WebsiteUrls {
        val countryCode = bindings.countryCode()
        return WebsiteUrls(
            bindings.jetBuildConfig.environment,
            bindings.appLocaleProvider(),
            ColophonUrls(countryCode),
            TermsAndConditionsLiveUrlConfig(countryCode),
            PrivacyPolicyLinks(countryCode),
            CookiePolicyUrls(countryCode),
            BusinessUrlProvider(countryCode),
            CourierLinks(countryCode),
            PartnerSignupUrls(countryCode),
            StarRatingHelpLinks(countryCode),
        )
    }

    /** The LanraLia wallet's account and allowance, on the LanraLia API's base URL of the shared client. */
    private fun lanraLiaRepository(bindings: AppBindings) = LanraLiaRepository(
        bindings.dispatchers,
        bindings.countryCode(),
        LanraLiaServiceFactory.createAccountService(bindings.appConfiguration(), bindings.retrofit),
        LanraLiaServiceFactory.createAllowanceService(bindings.appConfiguration(), bindings.retrofit),
    )

    private fun createAccountSectionUseCase(application: Application, bindings: AppBindings): CreateAccountSectionUseCase {
        val countryCode = bindings.countryCode()
        val lanraLiaRepository = lanraLiaRepository(bindings)
        return CreateAccountSectionUseCase(
            FewCountryFlags(countryCode),
            MostCountryFlags(countryCode),
            bindings.sessionProvider,
            bindings.walletRepository,
            LanraLiaFeature(bindings.featureFactory(), LanraLiaFeature.LanraLiaCountryAvailability(countryCode)),
            GetIsLanraLiaAccountUseCase(
                AdditionalProducts(bindings.featureFactory()),
                bindings.sessionProvider,
                bindings.dispatchers,
                lanraLiaRepository,
            ),
            GetLanraLiaBalanceUseCase(bindings.dispatchers, lanraLiaRepository),
            BrandedTabsViewModels.brandStringProvider(application, bindings),
            bindings.plusMembership,
            BrandedTabsViewModels.plusVariantLabelBuilder(application, bindings),
        )
    }

    private fun getSettingsContentsUseCase(application: Application, bindings: AppBindings): GetSettingsContentsUseCase {
        val countryCode = bindings.countryCode()
        val mobileServicesChecker = mobileServicesChecker(application)
        return GetSettingsContentsUseCase(
            bindings.dispatchers,
            LorroviaFeature(bindings.featureFactory(), mobileServicesChecker),
            bindings.sessionProvider,
            GetLorroviaFormId(bindings.jetBuildConfig),
            bindings.appLocaleProvider(),
            UserProfileItemMapper(),
            createAccountSectionUseCase(application, bindings),
            CreateAppSectionUseCase(
                bindings.jetBuildConfig,
                CountryFlagIconMap(countryCode),
                AllCountryFlags(countryCode),
                CanonicalCountryIdMap(countryCode),
                AlcoholElroRoFeature(bindings.featureFactory()),
                mobileServicesChecker,
            ),
            CreateLinksSectionUseCase(
                CourierSignupFeature(bindings.featureFactory()),
                CorporateOrderingFeature(bindings.featureFactory()),
                PartnerWithUsFeature(bindings.featureFactory()),
                websiteUrls(bindings),
            ),
            CreateAppVersionNumberSectionUseCase(
                VersionNameUseCase(
                    application,
                    bindings.dispatchers,
                    EnvironmentResolver(DebugPreferences.getInstance(application)),
                    bindings.appComponentConfig,
                ),
            ),
        )
    }

    /** The Settings tab's hub. */
    fun settingsViewModel(application: Application, bindings: AppBindings): ViewModel {
        val settingsTracker = SettingsTracker(bindings.jetEventTracker)
        return SettingsViewModel(
            bindings.dispatchers,
            getSettingsContentsUseCase(application, bindings),
            SettingsSectionMapper(bindings.moneyFormatter()),
            UiEventProcessor(
                bindings.logoutUseCase(),
                bindings.appPreferences(),
                websiteUrls(bindings),
                settingsTracker,
                AccountModeByCountry(bindings.countryCode()),
            ),
            SettingsDialogHandler(AppDataCleaner(application)),
            settingsTracker,
            GoogleLogout(application, GoogleApiAvailability.getInstance(), bindings.crashLogger),
            ThemeSwitcherFeature(bindings.featureFactory()),
        )
    }
}

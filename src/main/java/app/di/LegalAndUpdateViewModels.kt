package app.di

import android.app.Application
import app.branding2.VariantDrawablePicker
import app.countries.CountryAppConfig
import app.country.mapping.CanonicalCountryIdMap
import com.renvalio.appsupport.version.ui.offline.AppOfflineViewModel
import destinations.AppOfflineDestination
import features.BulgarianOfflineFeature
import app.config2.AppInfo
import app.tenant.PackageNameResolver
import app.update.GoogleInAppUpdater
import app.update.UpdateManager
import app.versionstatus.AppSupportLogger
import app.versionstatus.BuildDateVersionChecker
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.renvalio.appsupport.version.ui.AppTerminatorImpl
import com.renvalio.appsupport.version.ui.UpgradeActionNavigator
import com.renvalio.appsupport.version.ui.UpgradeActivity
import com.renvalio.appsupport.version.ui.compose.UpgradeViewModel
import com.renvalio.experiment.fullstack.BuildDateVersionCheckFeature
import modules.DependentModule
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import upgradetracking.ForcedTracker
import upgradetracking.RecommendedTracker
import app.consent.ConsentCookieWriter
import app.flags.FlagValuesLoader
import app.legal.LegalItemRouter
import app.legal.tracking.LegalTracker
import app.legal.webview.CookiesPolicyContent
import app.legal.webview.EulaContent
import app.legal.webview.OmnibusLegalContent
import app.legal.webview.PrivacyPolicyContent
import app.legal.webview.TermsContent
import app.legal.webview.UrlPolicy
import app.legal.webview.UrlRouter
import app.prefs.di.SharedPreferencesModule
import cookies.CookieManagerHolder
import com.renvalio.configuration.flags.feature.FlagPreferencesFactory
import com.renvalio.experiment.fullstack.ConsentFeatureFlags
import com.renvalio.legal.config.EulaCountryConfig
import com.renvalio.legal.ui.BaseBrowserActivity_MembersInjector
import com.renvalio.legal.ui.LegalItemActivity
import com.renvalio.legal.ui.LegalItemActivity_MembersInjector
import com.renvalio.legal.ui.MarketingOptInBridge
import services.availability.MobileServicesChecker

/**
 * what the component hands the legal page, the update prompt, the app offline screen and the
 * debug feature-flag editor.
 */
internal object LegalAndUpdateViewModels {

    /** The debug feature-flag editor lists the bundled JSON flags (the file FeatureFlagResolver reads). */
    fun flagPreferencesFactory(application: Application, bindings: AppBindings): FlagPreferencesFactory =
        FlagPreferencesFactory(
            bindings.countryCode(),
            FlagValuesLoader.getFlagValues(application.resources, app.flagresources.R.raw.features),
        )

    /**
     * The legal page (LegalItemActivity, "dispatcher://legal-item"): the browser's fields, and the
     * router from the page's extra to one of the five legal documents.
     */
    fun injectLegalItemActivity(activity: LegalItemActivity, bindings: AppBindings) {
        val application = activity.application
        val appInfo = AppInfo.create(application)
        BaseBrowserActivity_MembersInjector.injectAppInfo(activity, bindings.appConfiguration())
        BaseBrowserActivity_MembersInjector.injectUserAgentProvider(activity, appInfo)
        BaseBrowserActivity_MembersInjector.injectConsentManager(
            activity, ConsentCookieWriter(CookieManagerHolder().getCookieManager()))
        BaseBrowserActivity_MembersInjector.injectFeatureTracker(activity, bindings.crashLogger)
        BaseBrowserActivity_MembersInjector.injectExperimentClient(activity, ConsentFeatureFlags(bindings.featureFactory()))
        BaseBrowserActivity_MembersInjector.injectEventLogger(activity, bindings.eventLogger)
        BaseBrowserActivity_MembersInjector.injectRemoteConfig(activity, bindings.getCookiesPreferenceUseCase)

        val urlPolicy = UrlPolicy(
            MobileServicesChecker(application, appInfo, SharedPreferencesModule().provideAppPrefs(application)))
        val urlRouter = UrlRouter(activity, urlPolicy)
        val websiteUrls = SettingsViewModels.websiteUrls(bindings)
        val optInBridge = MarketingOptInBridge(activity, bindings.appPreferences())
        LegalItemActivity_MembersInjector.injectNavigator(
            activity,
            LegalItemRouter(
                TermsContent(websiteUrls, optInBridge, activity, urlPolicy),
                PrivacyPolicyContent(websiteUrls, optInBridge, bindings.navigator(), activity, urlRouter),
                CookiesPolicyContent(websiteUrls, urlPolicy),
                EulaContent(activity, urlRouter, EulaCountryConfig(bindings.countryCode())),
                OmnibusLegalContent(websiteUrls, urlPolicy),
            ),
        )
        LegalItemActivity_MembersInjector.injectStringProvider(activity, LegalTracker(bindings.eventLogger))
    }

    /**
     * The update prompt's view model (UpgradeActivity's creation callback gives whether the update
     * is forced). The build-date check counts from the day this package was installed or updated.
     */
    fun upgradeViewModelFactory(application: Application, bindings: AppBindings) =
        object : UpgradeViewModel.UpgradeViewModelFactory {
            override fun create(isForced: Boolean): UpgradeViewModel {
                val appInfo = AppInfo.create(application)
                val installed = application.packageManager.getPackageInfo(application.packageName, 0).lastUpdateTime
                return UpgradeViewModel(
                    VariantDrawablePicker(bindings.appConfiguration()),
                    RecommendedTracker(bindings.eventLogger),
                    ForcedTracker(bindings.eventLogger),
                    DependentModule.provideDependent(
                        BuildDateVersionChecker(
                            SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date(installed)),
                            BuildDateVersionCheckFeature(bindings.featureFactory()),
                            bindings.appPreferences(),
                        ),
                        AppSupportLogger(bindings.kirk),
                    ),
                    MobileServicesChecker(application, appInfo, SharedPreferencesModule().provideAppPrefs(application)),
                    isForced,
                )
            }
        }

    /** The update prompt ("dispatcher://upgrade"): Play's in-app update, else the store or the website. */
    fun injectUpgradeActivity(activity: UpgradeActivity, bindings: AppBindings) {
        val application = activity.application
        activity.appTerminator = AppTerminatorImpl()
        activity.updateManager = UpdateManager(
            GoogleInAppUpdater(AppUpdateManagerFactory.create(application), bindings.crashLogger, bindings.dispatchers),
            UpgradeActionNavigator(activity, bindings.appConfiguration(), bindings.navigator(), PackageNameResolver()),
            bindings.dispatchers,
            bindings.crashLogger,
        )
    }

    /**
     * The app offline screen's view model ("dispatcher://app-offline"; its screen's creation
     * callback gives the offline status): the country's name and social media handles, the brand.
     */
    fun appOfflineViewModelFactory(bindings: AppBindings) =
        object : AppOfflineViewModel.AppOfflineViewModelFactory {
            override fun create(arg: AppOfflineDestination.OfflineStatus): AppOfflineViewModel {
                val countryCode = bindings.countryCode()
                return AppOfflineViewModel(
                    CountryAppConfig(countryCode),
                    bindings.appConfiguration().brand,
                    bindings.eventLogger,
                    countryCode,
                    CanonicalCountryIdMap(countryCode),
                    BulgarianOfflineFeature(bindings.featureFactory()),
                    arg,
                )
            }
        }
}

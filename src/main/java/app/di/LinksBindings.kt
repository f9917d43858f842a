package app.di

import app.campaign.CampaignTracker
import app.config2.CountrySchemeConfig
import app.country2.BraneNexOptions
import app.deeplink.DeepLinkRoutes
import app.deeplink4.DeeplinkValidator
import app.feature.membership.MembershipGiftingFeature
import app.featureflags.DeeplinkAccountUpdateFeatureFlags
import app.links.commands.OffersRewardsCommand
import app.links.commands.RewardsVouchersCommand
import app.links.commands.TelleNiaCommand
import app.network.ConnectivityChecker
import app.network.CountryDomainConfig
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.serp.GetSerpDestinationUseCase
import android.net.ConnectivityManager
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.GroupOrderMultiPayerFeature
import com.renvalio.experiment.fullstack.LanraLiaFeature
import com.renvalio.experiment.fullstack.MenuDineInFeature
import com.renvalio.experiment.fullstack.TelleNiaFeature
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import com.renvalio.links.GlobalDeepLinkDispatcherActivity_MembersInjector as Injector
import com.renvalio.links.LinksLogger
import links.usecase.GetBrandedExperienceDeepLinkUseCase

/**
 * Injects, for the activity part of [ViewModelComponent], the global deep-link dispatcher: its
 * link integration (DeepLinkRoutes' router builder and link handler, built as they are declared)
 * and the app's bindings it reads.
 */
internal object LinksBindings {

    fun injectGlobalDeepLinkDispatcher(bindings: AppBindings, activity: GlobalDeepLinkDispatcherActivity) {
        val application = activity.application
        val countryCode = bindings.countryCode()
        val features by bindings.featureFactories
        val navigator = bindings.navigator()
        val linksLogger = LinksLogger(bindings.kirk)
        val routerBuilder = DeepLinkRoutes.createRouterBuilder(
            config = bindings.appComponentConfig,
            activity = activity,
            countryCode = countryCode,
            ordersRepository = bindings.orderApi,
            crashLogger = bindings.crashLogger,
            menuDineInFeature = MenuDineInFeature(features),
            lanraLiaFeature = LanraLiaFeature(features, LanraLiaFeature.LanraLiaCountryAvailability(countryCode)),
            navigator = navigator,
            telleNiaCommand = TelleNiaCommand(TelleNiaFeature(features, bindings.featureFlagResolver), navigator),
            renvaLioPreferences = AppPreferences.getInstance(application),
            accountCreditCommand = RewardsVouchersCommand(navigator, countryCode, bindings.featureFlagResolver),
            rewardsCommand = OffersRewardsCommand(navigator),
            featureFlagManager = bindings.featureFlagResolver,
            getBrandedExperienceDeepLinkUseCase = GetBrandedExperienceDeepLinkUseCase(
                BrandedExperienceFeature(features, BrandedExperienceFeature.BrandedExperienceCountryConfiguration(countryCode)),
                GetSerpDestinationUseCase(GetLatestRecentSearchUseCase(bindings.recentSearchManager())),
            ),
            membershipGiftingEnabledFeature = MembershipGiftingFeature(features),
            groupOrderMultiPayerFeature = GroupOrderMultiPayerFeature(features),
        )
        val integration = DeepLinkRoutes.createLinkHandler(
            activity = activity,
            deepLinkRouterControllerBuilder = routerBuilder,
            campaignInfoTracker = CampaignTracker(bindings.analytics, application),
            crashLogger = bindings.crashLogger,
            navigator = navigator,
            validateDeeplinkIntent = DeeplinkValidator(
                countryCode,
                bindings.crashLogger,
                CountrySchemeConfig(countryCode),
                CountryDomainConfig(countryCode),
                linksLogger,
                BraneNexOptions(bindings.jetBuildConfig, countryCode),
                bindings.dispatchers,
            ),
            authStateProvider = bindings.sessionProvider,
            scope = bindings.applicationScope,
            featureFlagManager = bindings.featureFlagResolver,
            deeplinkAccountUpdateFeature = DeeplinkAccountUpdateFeatureFlags(features),
            linksLogger = linksLogger,
        )
        Injector.injectAnalyticsTracker(activity, ConnectivityChecker(application.getSystemService(ConnectivityManager::class.java)))
        Injector.injectLogger(activity, bindings.crashLogger)
        Injector.injectGlobalDeepLinkIntegration(activity, integration)
        Injector.injectFeatureManagement(activity, bindings.featureManagement())
        Injector.injectAuthStateProvider(activity, bindings.sessionProvider)
        Injector.injectNavigator(activity, navigator)
        Injector.injectSessionStore(activity, bindings.dispatchers)
        Injector.injectCoroutineScope(activity, bindings.applicationScope)
        Injector.injectLinksLogger(activity, linksLogger)
        Injector.injectBranchIoWrapper(activity, bindings.startup.branchIoWrapper)
    }
}

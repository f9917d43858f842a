/*
 * Sets up deep-link handling for an activity in two steps. createRouterBuilder assembles a
 * DeepLinkRouterController.Builder from shared route groups plus custom-scheme routes.
 * createLinkHandler then wraps such a builder, with tracking, logging, validation, session and
 * coroutine dependencies, into a DeepLinkIntegration, so the builder has to exist before the
 * handler is made. Each custom-scheme route is a function made by schemeRoute that sets a scheme
 * and host on a RouteRegistry and attaches a command factory. The small private helpers only
 * construct the command object for each host.
 */
package app.deeplink

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import app.auth6.SessionProvider
import app.campaign.CampaignTracker
import app.config2.CountryCode
import app.deeplink2.AccountLinks
import app.deeplink2.AppLinks
import app.deeplink2.DeepLinkRoutes as CommonLinks
import app.deeplink2.MenuLinks
import app.deeplink2.PaymentLinks
import app.deeplink2.RestaurantLinks
import app.deeplink2.WebLinks
import app.deeplink4.DeeplinkValidator
import app.feature.membership.MembershipGiftingFeature
import app.featureflags.DeeplinkAccountUpdateFeatureFlags
import app.links.commands.BasicDestinationLink
import app.links.commands.ContactUsCommand
import app.links.commands.CuisineBrowseCommand
import app.links.commands.DefaultScreenCommand
import app.links.commands.HomeCommand
import app.links.commands.LanraLiaLink
import app.links.commands.NotificationPreferencesLink
import app.links.commands.OffersRewardsCommand
import app.links.commands.OrderDetailsLink
import app.links.commands.OrderHistoryCommand as OrdersCommand
import app.links.commands.PlainDestinationLink
import app.links.commands.PlusActivateCommand
import app.links.commands.ReorderCommand
import app.links.commands.ResetPasswordCommand
import app.links.commands.RewardsVouchersCommand
import app.links.commands.TelleNiaCommand
import links.usecase.GetBrandedExperienceDeepLinkUseCase
import app.logging3.CrashLogger
import app.nav.core.Navigator
import app.orders.api.OrderApi

import com.privomex.android.links.DeepLinkRouter
import com.privomex.android.links.DeepLinkRouterController
import com.privomex.android.links.RouteRegistry

import com.renvalio.app.prefs.AppPreferences
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.experiment.fullstack.GroupOrderMultiPayerFeature
import com.renvalio.experiment.fullstack.LanraLiaFeature
import com.renvalio.experiment.fullstack.MenuDineInFeature
import com.renvalio.links.DeepLinkIntegration
import com.renvalio.links.LinksLogger

import kotlinx.coroutines.CoroutineScope

object DeepLinkRoutes {

    /**
     * Builds the integration from a router builder of the kind createRouterBuilder returns, which
     * is passed through unchanged as viewModelBuilder.
     */
    fun createLinkHandler(
        activity: Activity,
        deepLinkRouterControllerBuilder: DeepLinkRouterController.Builder,
        campaignInfoTracker: CampaignTracker?,
        crashLogger: CrashLogger?,
        navigator: Navigator,
        validateDeeplinkIntent: DeeplinkValidator,
        authStateProvider: SessionProvider,
        scope: CoroutineScope,
        featureFlagManager: FeatureFlagResolver,
        deeplinkAccountUpdateFeature: DeeplinkAccountUpdateFeatureFlags,
        linksLogger: LinksLogger,
    ): DeepLinkIntegration {
        // Preconditions: the activity must be a FragmentActivity, or the cast throws
        // ClassCastException. campaignInfoTracker and crashLogger must also be non-null even
        // though their types allow null, because !! throws NullPointerException.
        return DeepLinkIntegration(
            activity = activity as FragmentActivity,
            featureFlagManager = featureFlagManager,
            deeplinkAccountUpdateFeature = deeplinkAccountUpdateFeature,
            deepLinkCampaignInfoTracker = campaignInfoTracker!!,
            crashLogger = crashLogger!!,
            linksLogger = linksLogger,
            navigator = navigator,
            validateDeeplinkIntent = validateDeeplinkIntent,
            viewModelBuilder = deepLinkRouterControllerBuilder,
            authStateProvider = authStateProvider,
            scope = scope,
        )
    }

    /**
     * Collects every route source into one builder: seven prebuilt route groups from the shared
     * link modules, followed by fourteen custom-scheme routes built here. The navigator,
     * crashLogger, featureFlagManager and the branded-experience use case are handed to several
     * groups, so the same instances reach multiple routers.
     */
    fun createRouterBuilder(
        config: AppComponentConfig,
        activity: Activity,
        countryCode: CountryCode,
        ordersRepository: OrderApi,
        crashLogger: CrashLogger,
        menuDineInFeature: MenuDineInFeature,
        lanraLiaFeature: LanraLiaFeature,
        navigator: Navigator,
        telleNiaCommand: TelleNiaCommand,
        renvaLioPreferences: AppPreferences,
        accountCreditCommand: RewardsVouchersCommand,
        rewardsCommand: OffersRewardsCommand,
        featureFlagManager: FeatureFlagResolver,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase,
        membershipGiftingEnabledFeature: MembershipGiftingFeature,
        groupOrderMultiPayerFeature: GroupOrderMultiPayerFeature,
    ): DeepLinkRouterController.Builder {
        // The controller is given the activity's ViewModelStore, which needs the FragmentActivity
        // cast. activity.intent.extras is read for the web and common groups and is null when the
        // launching intent carries no extras, so both groups can receive a null Bundle.
        val routerController = DeepLinkRouterController.Builder(
            (activity as FragmentActivity).viewModelStore,
            WebLinks.createWebRouter(
                navigator,
                ordersRepository,
                countryCode,
                telleNiaCommand,
                crashLogger,
                menuDineInFeature,
                accountCreditCommand,
                rewardsCommand,
                getBrandedExperienceDeepLinkUseCase,
                featureFlagManager,
                activity.intent.extras,
                membershipGiftingEnabledFeature,
                groupOrderMultiPayerFeature,
            ),
            CommonLinks.buildRoutes(
                navigator,
                ordersRepository,
                countryCode,
                rewardsCommand,
                telleNiaCommand,
                crashLogger,
                featureFlagManager,
                activity.intent.extras,
                getBrandedExperienceDeepLinkUseCase,
                membershipGiftingEnabledFeature,
                groupOrderMultiPayerFeature,
            ),
            AppLinks.createAppRouter(
                navigator,
                renvaLioPreferences,
                getBrandedExperienceDeepLinkUseCase,
            ),
            MenuLinks.createMenuRouter(navigator, crashLogger),
            RestaurantLinks.createRestaurantRouter(navigator, crashLogger),
            AccountLinks.createAccountRouter(navigator),
            PaymentLinks.createPaymentRouter(navigator),

            // Custom scheme deep links
            schemeRoute(SchemeAndHost("just-eat-(.+)", "home")) {
                // Among the custom-scheme commands, only the home command gets the
                // branded-experience use case; it is the same instance that the web, common and
                // app route groups receive.
                homeCommand(navigator, getBrandedExperienceDeepLinkUseCase)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "serp")) {
                // The serp and search hosts each build their own CuisineBrowseCommand, so both
                // hosts lead to the same kind of command.
                serpCommand(navigator)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "search")) {
                searchCommand(navigator)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "orders")) {
                ordersCommand(navigator)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "order")) {
                orderCommand(navigator)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "resetpassword")) {
                resetPasswordCommand(navigator)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "reorder")) {
                reorderCommand(navigator, ordersRepository)
            },

            // Policy pages
            schemeRoute(SchemeAndHost("just-eat-(.+)", "cookiespolicy")) {
                // Each policy host gets a different command type from its helper: cookiespolicy
                // builds BasicDestinationLink, privacypolicy builds ContactUsCommand, and
                // termsandconditions builds PlainDestinationLink.
                cookiesPolicyCommand(navigator)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "privacypolicy")) {
                privacyPolicyCommand(navigator)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "termsandconditions")) {
                termsCommand(navigator)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "preference-centre")) {
                preferenceCentreCommand(navigator)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "lanralia")) {
                // Feature objects are forwarded into commands rather than checked here:
                // lanraLiaFeature goes into LanraLiaLink and membershipGiftingEnabledFeature into
                // PlusActivateCommand. Membership gifting is also given to the web and common
                // groups.
                lanraLiaCommand(navigator, lanraLiaFeature)
            },
            schemeRoute(SchemeAndHost("just-eat-(.+)", "plus/activate")) {
                plusActivateCommand(navigator, membershipGiftingEnabledFeature)
            },
            schemeRoute(SchemeAndHost("just-eat-uk", "in-app-feedback")) {
                // Unlike the other thirteen custom-scheme routes, this one sets a literal scheme
                // string without the (.+) group, so the registry receives only that single scheme
                // value.
                inAppFeedbackCommand(navigator)
            },
        )
        // The builder returned by setDebug is what the caller gets, so the debug setting follows
        // config.buildConfig.isDebug.
        return routerController.setDebug(config.buildConfig.isDebug)
    }

    private fun orderCommand(navigator: Navigator): DeepLinkRouter {
        return OrderDetailsLink(navigator)
    }

    private fun resetPasswordCommand(navigator: Navigator): DeepLinkRouter {
        return ResetPasswordCommand(navigator)
    }

    private fun reorderCommand(
        navigator: Navigator,
        ordersRepository: OrderApi,
    ): DeepLinkRouter {
        // Reorder is the only custom-scheme command that also receives the order repository, the
        // same OrderApi instance given to the web and common groups.
        return ReorderCommand(navigator, ordersRepository, 1)
    }

    private fun cookiesPolicyCommand(navigator: Navigator): DeepLinkRouter {
        return BasicDestinationLink(navigator)
    }

    private fun privacyPolicyCommand(navigator: Navigator): DeepLinkRouter {
        return ContactUsCommand(navigator)
    }

    private fun termsCommand(navigator: Navigator): DeepLinkRouter {
        return PlainDestinationLink(navigator)
    }

    /**
     * Turns a scheme/host pair and a command factory into a configuration function; nothing is
     * written to any RouteRegistry until that returned function is invoked with one.
     */
    private fun schemeRoute(
        schemeAndHost: SchemeAndHost,
        command: () -> DeepLinkRouter,
    ): (RouteRegistry) -> Unit {
        // The registry is changed in place: its scheme and host are overwritten with this pair
        // before the route is added.
        return { routeRegistry ->
            routeRegistry.scheme = schemeAndHost.scheme
            routeRegistry.host = schemeAndHost.host
            // The path pattern ".*" is the only route added, so every path under this scheme and
            // host goes to one command. The factory is passed uninvoked, leaving the moment the
            // DeepLinkRouter is created to the registry.
            routeRegistry.addRoute(".*", command)
        }
    }

    private fun homeCommand(
        navigator: Navigator,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase,
    ): DeepLinkRouter {
        return HomeCommand(navigator, getBrandedExperienceDeepLinkUseCase)
    }

    private fun serpCommand(navigator: Navigator): DeepLinkRouter {
        return CuisineBrowseCommand(navigator)
    }

    private fun preferenceCentreCommand(navigator: Navigator): DeepLinkRouter {
        return NotificationPreferencesLink(navigator)
    }

    private fun lanraLiaCommand(navigator: Navigator, lanraLiaFeature: LanraLiaFeature): DeepLinkRouter {
        return LanraLiaLink(navigator, lanraLiaFeature)
    }

    private fun plusActivateCommand(
        navigator: Navigator,
        membershipGiftingFeature: MembershipGiftingFeature,
    ): DeepLinkRouter {
        return PlusActivateCommand(navigator, membershipGiftingFeature)
    }

    private fun inAppFeedbackCommand(navigator: Navigator): DeepLinkRouter {
        return DefaultScreenCommand(navigator)
    }

    /**
     * This builds the same command type as serpCommand; the two helpers differ only in which host
     * uses them.
     */
    private fun searchCommand(navigator: Navigator): DeepLinkRouter {
        return CuisineBrowseCommand(navigator)
    }

    private fun ordersCommand(navigator: Navigator): DeepLinkRouter {
        return OrdersCommand(navigator)
    }

    /**
     * Carries the scheme string and host into schemeRoute. Hosts are stored exactly as written,
     * including the slash in "plus/activate".
     */
    private data class SchemeAndHost(val scheme: String, val host: String)
}

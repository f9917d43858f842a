/*
 * Maps http and https links on five web hosts to in-app commands. Each private helper turns its
 * dependencies into one DeepLinkRouter, mostly by constructing a command; registerWebRoutes sets
 * the schemes and hosts, then attaches each path pattern to a lambda that calls its helper.
 * createWebRouter captures every dependency in the lambda it returns, so all route lambdas of one
 * registration share the same navigator, order API, country code and extras. Several path lists
 * come from the commands themselves, and the help patterns vary with the country code.
 */
package app.deeplink2

import android.os.Bundle
import app.config2.CountryCode
import app.feature.membership.MembershipGiftingFeature
import app.links.commands.AccountLoginOrRegisterCommand
import app.links.commands.CuisineBrowseCommand
import app.links.commands.CuisineLink
import app.links.commands.DineInCommand
import app.links.commands.EmptyScreenCommand
import app.links.commands.HelpArticleCommand
import app.links.commands.HelpCentreCommand
import app.links.commands.HelpCommand
import app.links.commands.HomeCommand
import app.links.commands.LiveChatCommand
import app.links.commands.NotificationPreferencesLink
import app.links.commands.OffersRewardsCommand
import app.links.commands.OrderDetailsCommand
import app.links.commands.ReorderCommand
import app.links.commands.RateOrderCommand
import app.links.commands.ResetPasswordCommand
import app.links.commands.RewardsVouchersCommand
import app.links.commands.TelleNiaCommand
import app.links.commands.WebRestaurantLink
import app.links.commands.BasicDestinationLink
import app.links.commands.ContactUsCommand
import app.links.commands.PlusActivateCommand as MembershipActivationCommand
import app.links.commands.GroupOrderLink as GroupOrderCommand
import app.links.commands.OrderHistoryCommand
import app.logging3.CrashLogger
import app.nav.core.Navigator
import app.orders.api.OrderApi
import com.privomex.android.links.RouteRegistry
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.configuration.flags.feature.FeatureFlagResolver as Brand
import com.renvalio.experiment.fullstack.GroupOrderMultiPayerFeature
import com.renvalio.experiment.fullstack.MenuDineInFeature
import links.usecase.GetBrandedExperienceDeepLinkUseCase

object WebLinks {

    private fun resultsLink(navigator: Navigator): DeepLinkRouter {
        return CuisineBrowseCommand(navigator)
    }

    /**
     * ReorderCommand gets the order API and a fixed 1; the /reorder/(.+) route is its only caller.
     */
    private fun reorderLink(
        navigator: Navigator,
        ordersRepository: OrderApi
    ): DeepLinkRouter {
        return ReorderCommand(navigator, ordersRepository, 1)
    }

    private fun loginLink(navigator: Navigator): DeepLinkRouter {
        return AccountLoginOrRegisterCommand(navigator)
    }

    /**
     * resetPasswordLink yields EmptyScreenCommand while updatePasswordLink yields
     * ResetPasswordCommand; the routes pair /account/reset-password with the first and
     * /account/update-password with the second.
     */
    private fun resetPasswordLink(navigator: Navigator): DeepLinkRouter {
        return EmptyScreenCommand(navigator)
    }

    private fun updatePasswordLink(navigator: Navigator): DeepLinkRouter {
        return ResetPasswordCommand(navigator)
    }

    private fun cookiesPolicyLink(navigator: Navigator): DeepLinkRouter {
        return BasicDestinationLink(navigator)
    }

    private fun privacyPolicyLink(navigator: Navigator): DeepLinkRouter {
        return ContactUsCommand(navigator)
    }

    /**
     * The order* helpers build help commands: orderStatusLink a HelpCommand, orderTrackingLink a
     * HelpArticleCommand and orderRatingLink a HelpCentreCommand, the latter two also taking the
     * country code and feature flag resolver.
     */
    private fun orderStatusLink(navigator: Navigator): DeepLinkRouter {
        return HelpCommand(navigator)
    }

    /**
     * extras is nullable and is the reference captured by createWebRouter, so every
     * HelpArticleCommand built through one callback receives that same Bundle or null.
     */
    private fun orderTrackingLink(
        navigator: Navigator,
        countryCode: CountryCode,
        featureFlagManager: Brand,
        extras: Bundle?
    ): DeepLinkRouter {
        return HelpArticleCommand(navigator, countryCode, featureFlagManager, extras)
    }

    private fun orderRatingLink(
        navigator: Navigator,
        countryCode: CountryCode,
        featureFlagManager: Brand
    ): DeepLinkRouter {
        return HelpCentreCommand(navigator, countryCode, featureFlagManager)
    }

    /**
     * homeLink and emptyPathLink build the same HomeCommand; they back the "/" and "" routes, so a
     * root URL reaches home with or without its slash.
     */
    private fun homeLink(
        navigator: Navigator,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase
    ): DeepLinkRouter {
        return HomeCommand(navigator, getBrandedExperienceDeepLinkUseCase)
    }

    private fun emptyPathLink(
        navigator: Navigator,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase
    ): DeepLinkRouter {
        return HomeCommand(navigator, getBrandedExperienceDeepLinkUseCase)
    }

    private fun searchLink(navigator: Navigator): DeepLinkRouter {
        return CuisineLink(navigator)
    }

    private fun plusActivateLink(
        navigator: Navigator,
        membershipGiftingEnabledFeature: MembershipGiftingFeature
    ): DeepLinkRouter {
        return MembershipActivationCommand(navigator, membershipGiftingEnabledFeature)
    }

    private fun dineInLink(
        navigator: Navigator,
        crashLogger: CrashLogger,
        menuDineInFeature: MenuDineInFeature
    ): DeepLinkRouter {
        return DineInCommand(navigator, crashLogger, menuDineInFeature)
    }

    /**
     * accountCreditLink, rewardsLink and telleNiaLink return the injected command instance, so
     * one instance serves every match; the other helpers construct a new command on each call.
     */
    private fun accountCreditLink(accountCreditCommand: RewardsVouchersCommand):
            DeepLinkRouter {
        return accountCreditCommand
    }

    /**
     * GroupOrderCommand is the aliased GroupOrderLink, built with a fixed 1 after the multi-payer
     * feature.
     */
    private fun groupOrderLink(
        navigator: Navigator,
        crashLogger: CrashLogger,
        groupOrderMultiPayerFeature: GroupOrderMultiPayerFeature
    ): DeepLinkRouter {
        return GroupOrderCommand(navigator, crashLogger, groupOrderMultiPayerFeature, 1)
    }

    private fun ageVerificationLink(navigator: Navigator): DeepLinkRouter {
        return LiveChatCommand(navigator)
    }

    private fun preferenceCentreLink(navigator: Navigator): DeepLinkRouter {
        return NotificationPreferencesLink(navigator)
    }

    private fun rewardsLink(rewardsCommand: OffersRewardsCommand): DeepLinkRouter {
        return rewardsCommand
    }

    private fun telleNiaLink(telleNiaCommand: TelleNiaCommand): DeepLinkRouter {
        return telleNiaCommand
    }

    /**
     * These order and restaurant helpers call it menuNavigator, but registerWebRoutes passes them
     * the same navigator as every other route.
     */
    private fun restaurantMenuLink(
        menuNavigator: Navigator,
        crashLogger: CrashLogger
    ): DeepLinkRouter {
        return WebRestaurantLink(menuNavigator, crashLogger)
    }

    private fun previousOrdersLink(menuNavigator: Navigator): DeepLinkRouter {
        return OrderHistoryCommand(menuNavigator)
    }

    /**
     * RateOrderCommand, like OrderDetailsCommand below, takes the order API before the navigator,
     * the reverse of ReorderCommand.
     */
    private fun reviewLink(ordersRepository: OrderApi, menuNavigator: Navigator): DeepLinkRouter {
        return RateOrderCommand(ordersRepository, menuNavigator, 1)
    }

    private fun orderDetailsLink(
        ordersRepository: OrderApi,
        menuNavigator: Navigator
    ): DeepLinkRouter {
        return OrderDetailsCommand(ordersRepository, menuNavigator, 1)
    }

    /**
     * Same command type as orderDetailsLink; only the final argument differs, 2 here against 1
     * there.
     */
    private fun accountOrderLink(ordersRepository: OrderApi, menuNavigator: Navigator): DeepLinkRouter {
        return OrderDetailsCommand(ordersRepository, menuNavigator, 2)
    }

    private fun registerWebRoutes(
        countryCode: CountryCode,
        accountCreditCommand: RewardsVouchersCommand,
        navigator: Navigator,
        ordersRepository: OrderApi,
        rewardsCommand: OffersRewardsCommand,
        telleNiaCommand: TelleNiaCommand,
        crashLogger: CrashLogger,
        featureFlagManager: Brand,
        extras: Bundle?,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase,
        membershipGiftingEnabledFeature: MembershipGiftingFeature,
        menuDineInFeature: MenuDineInFeature,
        groupOrderMultiPayerFeature: GroupOrderMultiPayerFeature,
        client: RouteRegistry
    ) {

        client.schemes("http", "https")

        client.hosts(
            "(www\\.)?food-order-uk.example",
            "(www\\.)?food-order-ie.example",
            "(www\\.)?food-order-es.example",
            "(www\\.)?food-order-it.example",
            "(www\\.)?beta.food-order-uk.example"
        )

        client.path("/results") {
            resultsLink(navigator)
        }

        // (.+) requires at least one character after /reorder/, so /reorder/ alone does not match
        // this route.
        client.path("/reorder/(.+)") {
            reorderLink(navigator, ordersRepository)
        }

        // The .* tails may be empty: /area/ and /search/ both match, as do /area/london and
        // /search/pizza.
        client.paths("/area/.*", "/search/.*") {
            searchLink(navigator)
        }

        // These path lists come from the command classes; the spread operator requires arrays, and
        // they are read each time the callback runs.
        client.paths(*OffersRewardsCommand.paths) {
            rewardsLink(rewardsCommand)
        }

        client.paths(*TelleNiaCommand.weldeTorPaths) {
            telleNiaLink(telleNiaCommand)
        }

        // The bare /restaurants-.* pattern also covers the /menu and /reviews forms, so all three
        // lead to WebRestaurantLink.
        client.paths("/restaurants-.*/menu", "/restaurants-.*/reviews", "/restaurants-.*") {
            restaurantMenuLink(navigator, crashLogger)
        }

        // /orders here is exact; /orders/abc instead matches the order-details route below.
        client.paths("/member/prevorders", "/order/history", "/order-history", "/orders") {
            previousOrdersLink(navigator)
        }

        // [a-zA-Z0-9]* allows an empty id, so /review/ matches, while /review/ab-1 does not
        // because of the hyphen.
        client.path("/review/[a-zA-Z0-9]*") {
            reviewLink(ordersRepository, navigator)
        }

        client.paths("/orders/[a-zA-Z0-9]*", "/order/[a-zA-Z0-9]*") {
            orderDetailsLink(ordersRepository, navigator)
        }

        client.path("/account/order/[a-zA-Z0-9]*") {
            accountOrderLink(ordersRepository, navigator)
        }

        client.paths("/account/login", "/account/register") {
            loginLink(navigator)
        }

        client.path("/account/reset-password") {
            resetPasswordLink(navigator)
        }

        // (/)? accepts /account/update-password with or without a trailing slash.
        client.path("/account/update-password(/)?") {
            updatePasswordLink(navigator)
        }

        // (-)? accepts both /cookies-policy and /cookiespolicy; the privacy route below follows
        // the same form.
        client.path("/cookies(-)?policy") {
            cookiesPolicyLink(navigator)
        }

        client.path("/privacy(-)?policy") {
            privacyPolicyLink(navigator)
        }

        // The three help pattern lists are computed from the country code captured by
        // createWebRouter, so one callback always registers one country's help paths.
        client.paths(*HelpCommand.pathPatterns(countryCode)) {
            orderStatusLink(navigator)
        }

        client.paths(*HelpArticleCommand.pathPatterns(countryCode)) {
            orderTrackingLink(navigator, countryCode, featureFlagManager, extras)
        }

        client.paths(*HelpCentreCommand.getPathPatterns(countryCode)) {
            orderRatingLink(navigator, countryCode, featureFlagManager)
        }

        client.path("/") {
            homeLink(navigator, getBrandedExperienceDeepLinkUseCase)
        }

        client.path("") {
            emptyPathLink(navigator, getBrandedExperienceDeepLinkUseCase)
        }

        client.path("/plus/activate/.*") {
            plusActivateLink(navigator, membershipGiftingEnabledFeature)
        }

        client.path("/dine-in-.*/menu") {
            dineInLink(navigator, crashLogger, menuDineInFeature)
        }

        // Unlike the other lists, credit paths come from the injected instance via getCreditPaths
        // rather than from the class.
        client.paths(*accountCreditCommand.getCreditPaths()) {
            accountCreditLink(accountCreditCommand)
        }

        client.path("/group-order/.*") {
            groupOrderLink(navigator, crashLogger, groupOrderMultiPayerFeature)
        }

        // Paths resuming an age verification go to LiveChatCommand; the second pattern spells out
        // a trailing slash after the final segment.
        client.paths("/age-verification/resume/.*", "/age-verification/resume/.*/") {
            ageVerificationLink(navigator)
        }

        // The first pattern needs text between two slashes, as in /en/preference-centre, or a
        // double slash; the second covers the bare path.
        client.paths("/.*/preference-centre", "/preference-centre") {
            preferenceCentreLink(navigator)
        }

    }

    /**
     * Returns a registration callback; nothing is registered until it is invoked with a RouteRegistry,
     * and each invocation registers the full route set on that client.
     */
    fun createWebRouter(
        navigator: Navigator,
        ordersRepository: OrderApi,
        countryCode: CountryCode,
        telleNiaCommand: TelleNiaCommand,
        crashLogger: CrashLogger,
        menuDineInFeature: MenuDineInFeature,
        accountCreditCommand: RewardsVouchersCommand,
        rewardsCommand: OffersRewardsCommand,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase,
        featureFlagManager: Brand,
        extras: Bundle?,
        membershipGiftingEnabledFeature: MembershipGiftingFeature,
        groupOrderMultiPayerFeature: GroupOrderMultiPayerFeature
    ): (RouteRegistry) -> Unit {
        // The lambda forwards the captured values in registerWebRoutes' parameter order, which
        // differs from this function's; keep the two lists aligned when adding a dependency.
        return { client: RouteRegistry ->
            registerWebRoutes(
                countryCode,
                accountCreditCommand,
                navigator,
                ordersRepository,
                rewardsCommand,
                telleNiaCommand,
                crashLogger,
                featureFlagManager,
                extras,
                getBrandedExperienceDeepLinkUseCase,
                membershipGiftingEnabledFeature,
                menuDineInFeature,
                groupOrderMultiPayerFeature,
                client
            )
        }
    }

}

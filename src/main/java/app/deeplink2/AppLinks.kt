/*
 * Registers routes for the food-order-(.+) scheme on host foodorder-app.example: /paymentStatus
 * opens OrderStatusLink, built with the navigator and AppPreferences, and / opens HomeCommand,
 * imported here as BrandedHomeCommand, the same class WebLinks uses for its root paths.
 * createAppRouter captures the three dependencies, and the captured instances are passed to every
 * command the route lambdas build.
 */
package app.deeplink2

import app.links.commands.OrderStatusLink
import app.nav.core.Navigator
import com.privomex.android.links.RouteRegistry
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.app.prefs.AppPreferences
import app.links.commands.HomeCommand as BrandedHomeCommand
import links.usecase.GetBrandedExperienceDeepLinkUseCase

object AppLinks {

    private fun paymentStatusLink(
        navigator: Navigator,
        renvaLioPreferences: AppPreferences
    ): DeepLinkRouter {
        return OrderStatusLink(navigator, renvaLioPreferences)
    }

    private fun appHomeLink(
        navigator: Navigator,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase
    ): DeepLinkRouter {
        return BrandedHomeCommand(navigator, getBrandedExperienceDeepLinkUseCase)
    }

    private fun registerAppRoutes(
        navigator: Navigator,
        renvaLioPreferences: AppPreferences,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase,
        client: RouteRegistry
    ) {

        // Scheme and host are set on the client before any path is added.
        client.schemes("food-order-(.+)")
        client.hosts("foodorder-app.example")

        client.path("/paymentStatus") {
            paymentStatusLink(navigator, renvaLioPreferences)
        }

        // Only the root path goes to the home command; unlike WebLinks, no empty-path route is
        // registered for this host.
        client.path("/") {
            appHomeLink(navigator, getBrandedExperienceDeepLinkUseCase)
        }

    }

    /**
     * As with the other factories, registration waits until the returned callback receives a
     * RouteRegistry.
     */
    fun createAppRouter(
        navigator: Navigator,
        renvaLioPreferences: AppPreferences,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase
    ): (RouteRegistry) -> Unit {
        return { client: RouteRegistry ->
            registerAppRoutes(navigator, renvaLioPreferences, getBrandedExperienceDeepLinkUseCase, client)
        }
    }

}

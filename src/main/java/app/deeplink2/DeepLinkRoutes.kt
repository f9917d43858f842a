package app.deeplink2

import android.os.Bundle
import app.config2.CountryCode
import app.feature.membership.MembershipGiftingFeature
import app.links.commands.AccountLoginOrRegisterCommand
import app.links.commands.ContactUsCommand
import app.links.commands.CuisineLink
import app.links.commands.GroupOrderLink
import app.links.commands.HelpArticleCommand
import app.links.commands.HelpCentreCommand
import app.links.commands.HelpCommand
import app.links.commands.LiveChatCommand
import app.links.commands.NotificationPreferencesLink
import app.links.commands.OffersRewardsCommand
import app.links.commands.OrderDetailsCommand
import app.links.commands.OrderHistoryCommand
import app.links.commands.PlusActivateCommand
import app.links.commands.RateOrderCommand
import app.links.commands.ReorderCommand
import app.links.commands.TelleNiaCommand
import app.links.commands.CuisineLink as AreaLink
import app.links.commands.CuisineLink as DonaskaLink
import app.links.commands.HomeCommand as HomepageLink
import app.links.pages.MenuLink
import app.links.pages.NestedDeliveryLink
import app.links.commands.CuisineLink as SearchLink
import app.logging3.CrashLogger
import app.nav.core.Navigator
import app.orders.api.OrderApi
import com.privomex.android.links.RouteRegistry
import com.privomex.android.links.DeepLinkRouter
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.GroupOrderMultiPayerFeature
import links.usecase.GetBrandedExperienceDeepLinkUseCase

/**
 * Stateless singleton with no fields, so every value the factories use reaches them through
 * buildRoutes parameters.
 */
public object DeepLinkRoutes {

    /**
     * Returns a callback instead of registering now. The dependencies are captured here, and
     * registerRoutes runs each time the callback is invoked with a RouteRegistry.
     */
    public fun buildRoutes(
        navigator: Navigator,
        ordersRepository: OrderApi,
        countryCode: CountryCode,
        rewardsCommand: OffersRewardsCommand,
        telleNiaCommand: TelleNiaCommand,
        crashLogger: CrashLogger,
        featureFlagManager: FeatureFlagResolver,
        extras: Bundle?,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase,
        membershipGiftingEnabledFeature: MembershipGiftingFeature,
        groupOrderMultiPayerFeature: GroupOrderMultiPayerFeature,
    ): (RouteRegistry) -> Unit {
        // The closure keeps references to all eleven arguments, including the nullable extras
        // Bundle, so every invocation registers routes with those same objects. Each named
        // argument below sits in its declared position, which is what lets the trailing client be
        // passed positionally; moving any named argument out of order makes that call fail to
        // compile.
        return { client: RouteRegistry ->
            registerRoutes(
                countryCode = countryCode,
                navigator = navigator,
                featureFlagManager = featureFlagManager,
                extras = extras,
                rewardsCommand = rewardsCommand,
                telleNiaCommand = telleNiaCommand,
                membershipGiftingEnabledFeature = membershipGiftingEnabledFeature,
                ordersRepository = ordersRepository,
                crashLogger = crashLogger,
                getBrandedExperienceDeepLinkUseCase = getBrandedExperienceDeepLinkUseCase,
                groupOrderMultiPayerFeature = groupOrderMultiPayerFeature,
                client,
            )
        }
    }

    /**
     * Runs once per callback invocation. Each router is constructed inside a lambda handed to the
     * registry, so this function builds none itself; construction happens whenever RouteRegistry
     * invokes a lambda.
     */
    private fun registerRoutes(
        countryCode: CountryCode,
        navigator: Navigator,
        featureFlagManager: FeatureFlagResolver,
        extras: Bundle?,
        rewardsCommand: OffersRewardsCommand,
        telleNiaCommand: TelleNiaCommand,
        membershipGiftingEnabledFeature: MembershipGiftingFeature,
        ordersRepository: OrderApi,
        crashLogger: CrashLogger,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase,
        groupOrderMultiPayerFeature: GroupOrderMultiPayerFeature,
        client: RouteRegistry,
    ) {
        // protocols
        client.schemes("http", "https")

        // host formats
        client.hosts("(www\\.)?foodsite-one.(at|de).example")
        // The doubled backslash is Kotlin string escaping, so the regex receives a backslash
        // followed by a dot and the www prefix needs a literal dot.
        client.hosts("(www\\.)?foodsite-two.example")
        client.hosts("(www\\.)?foodsite-three.example")
        client.hosts(
            "(www\\.)?foodsite-four.ch.example",
            "(www\\.)?foodsite-four.dk.example",
            "(www\\.)?foodsite-five.example",
            "(www\\.)?foodsite-six.example",
        )

        // routes

        client.routes(
            *HelpCommand.pathPatterns(countryCode),
        ) {
            // These patterns come from HelpCommand for the given countryCode and are spread into
            // the vararg, so a different country registers a different set of help paths.
            createStartLink(
                navigator,
            )
        }

        client.routes(
            *HelpArticleCommand.pathPatterns(countryCode),
        ) {
            // This is the only factory that receives extras, so the Bundle captured in buildRoutes
            // reaches HelpArticleCommand and no other router.
            createLandingLink(
                navigator,
                countryCode,
                featureFlagManager,
                extras,
            )
        }

        client.routes(
            *HelpCentreCommand.getPathPatterns(countryCode),
        ) {
            // HelpCentreCommand supplies its patterns through getPathPatterns rather than
            // pathPatterns, and it gets countryCode and featureFlagManager but not extras.
            createConfigLink(
                navigator,
                countryCode,
                featureFlagManager,
            )
        }

        //region DONASKA :LINK TYPE
        client.routes(
            "/lieferservice/.*/.*/",
            "/lieferservice/.*/.*",
            "/bestellen/.*/.*/",
            "/bestellen/.*/.*",
            "/takeaway/.*/.*/",
            "/takeaway/.*/.*",
            "/na-dowoz/.*/.*/",
            "/na-dowoz/.*/.*",
            "/donaska/.*/.*",
        ) {
            createDonaskaLink(navigator)
        }

        // The same keywords plus a few more, behind one extra leading segment, for example
        // '/x/livraison/a/b'.
        client.routes(
            "/.*/donaska/.*/.*",
            "/.*/donaska/.*/.*/",
            "/.*/delivery/.*/.*",
            "/.*/delivery/.*/.*/",
            "/.*/a-domicilio/.*/.*",
            "/.*/a-domicilio/.*/.*/",
            "/.*/livraison/.*/.*",
            "/.*/livraison/.*/.*/",
            "/.*/na-dowoz/.*/.*",
            "/.*/na-dowoz/.*/.*/",
            "/.*/takeaway/.*/.*",
            "/.*/takeaway/.*/.*/",
            "/.*/porachai/.*/.*",
            "/.*/porachai/.*/.*/",
            "/.*/bestellen/.*/.*",
            "/.*/bestellen/.*/.*/",
            "/.*/lieferservice/.*/.*",
            "/.*/lieferservice/.*/.*/",
        ) {
            // Unlike the top-level group, this builds NestedDeliveryLink from app.links.pages
            // instead of the CuisineLink alias.
            createNestedDeliveryLink(navigator)
        }
        //endregion

        client.routes(
            "/search/.*",
            "/search.*",
        ) {
            // '/search.*' also covers '/search' and '/search?q=x', which the first pattern misses
            // because it needs a slash after 'search'. SearchLink is an alias of CuisineLink.
            createSearchLink(
                navigator,
            )
        }
        client.routes(
            "/area/.*",
            "/area/.*/",
        ) {
            // AreaLink is another alias of CuisineLink, so area links build the same type as
            // search and donaska links.
            createAreaLink(
                navigator,
            )
        }
        client.routes(
            "/area/.*/.*",
            "/area/.*/.*/",
        ) {
            // Since '.*' can span '/', a path like '/area/a/b' also fits the '/area/.*' group
            // above. Both groups build a CuisineLink, so the router type is the same either way.
            createNestedAreaLink(
                navigator,
            )
        }

        client.routes(
            *OffersRewardsCommand.paths,
        ) {
            // The patterns come from the static paths array on OffersRewardsCommand, and the
            // router is the injected rewardsCommand itself.
            createRewardsLink(rewardsCommand)
        }

        client.routes(
            *TelleNiaCommand.weldeTorPatterns,
        ) {
            // weldeTorPatterns is a static array on TelleNiaCommand; as with rewards, the caller's
            // telleNiaCommand instance is the router.
            createTelleNiaLink(telleNiaCommand)
        }

        client.route(
            "/plus/activate/.*",
        ) {
            createPlusActivateLink(navigator, membershipGiftingEnabledFeature)
        }

        client.routes(
            "/reorder",
            "/reorder/(.+)",
        ) {
            // Taken as a whole-path match, '.+' needs at least one character, so '/reorder/' with
            // nothing after it fits neither pattern. The top-level group passes 1 to
            // ReorderCommand.
            createReorderLink(navigator, ordersRepository)
        }

        client.routes(
            "/.*/reorder",
            "/.*/reorder/(.+)",
        ) {
            // The prefixed reorder group builds the same ReorderCommand but passes 2.
            createNestedReorderLink(navigator, ordersRepository)
        }

        client.routes(
            "/account/order-history",
            "/member/prevorders",
            "/order/history",
            "/order-history",
        ) {
            // Four path spellings for order history, all handled by one OrderHistoryCommand
            // factory.
            createOrderHistoryLink(navigator)
        }

        client.routes(
            "/review",
            "/review/[a-zA-Z0-9]*",
            "/foodtracker/[a-zA-Z0-9]+/rate(\\?.*)?",
        ) {
            // '[a-zA-Z0-9]*' allows an empty id, so '/review/' fits too. The foodtracker rate path
            // accepts an optional query starting with '?', for example
            // '/foodtracker/ab12/rate?x=1'.
            createReviewLink(ordersRepository, navigator)
        }

        client.routes(
            "/foodtracker/[a-zA-Z0-9]*",
            "/order",
            "/order/[a-zA-Z0-9]*",
            "/orders",
            "/orders/[a-zA-Z0-9]*",
            // these are actually matched using regEx so '?' is implied
            "/order-details.*",
        ) {
            // The id class has no '/', so taken as a whole path, '/foodtracker/ab12/rate' does not
            // fit the first pattern and is left to the review group. '/order-details.*' accepts
            // any suffix, including a query string.
            createOrderTrackingLink(ordersRepository, navigator)
        }

        client.route(
            "/account/order/[a-zA-Z0-9]*",
        ) {
            // '/account/order/<id>' builds OrderDetailsCommand with 2, while the tracking group
            // above uses 1.
            createOrderLink(ordersRepository, navigator)
        }

        client.routes(
            "/.*/account/order-history",
            "/.*/member/prevorders",
            "/.*/order/history",
            "/.*/order-history",
        ) {
            // Prefixed versions of the four order-history paths; this factory is identical to the
            // top-level one.
            createNestedOrderHistoryLink(navigator)
        }
        client.routes(
            "/.*/review",
            "/.*/review/[a-zA-Z0-9]*",
        ) {
            // Prefixed review paths use RateOrderCommand with 2; no prefixed foodtracker rate
            // pattern is registered.
            createNestedReviewLink(ordersRepository, navigator)
        }
        client.route(
            "/.*/account/order/[a-zA-Z0-9]*",
        ) {
            // The prefixed account-order route passes 3, and it is the only route here that uses
            // that value.
            createNestedOrderLink(ordersRepository, navigator)
        }
        client.routes(
            "/.*/foodtracker/[a-zA-Z0-9]*",
            "/.*/order",
            "/.*/order/[a-zA-Z0-9]*",
            "/.*/orders",
            "/.*/orders/[a-zA-Z0-9]*",
            // these are actually matched using regEx so '?' is implied
            "/.*/order-details.*",
        ) {
            // Prefixed tracking passes 2, the same value as the top-level '/account/order' route,
            // not 1 as in the top-level tracking group.
            createNestedOrderTrackingLink(ordersRepository, navigator)
        }

        client.routes(
            "/account/login",
            "/account/register",
            "/.*/account/login",
            "/.*/account/register",
        ) {
            // Top-level and prefixed login and register paths share one group and one
            // AccountLoginOrRegisterCommand factory.
            createLoginLink(navigator)
        }

        client.routes(
            "/menu/.*",
            "/speisekarte/.*",
            "/restauracia/.*",
        ) {
            // Three path words lead to a menu; MenuLink also receives crashLogger and gets 1 for
            // these top-level paths.
            createMenuLink(navigator, crashLogger)
        }

        client.routes(
            "/.*/menu/.*",
            "/.*/speisekarte/.*",
            "/.*/restauracia/.*",
        ) {
            // Prefixed menu paths pass 2 to MenuLink.
            createNestedMenuLink(navigator, crashLogger)
        }

        client.route(
            "/",
        ) {
            // Only the bare root path '/' is listed. The branded-experience use case goes to
            // HomeCommand through the HomepageLink alias.
            createHomepageLink(
                navigator,
                getBrandedExperienceDeepLinkUseCase,
            )
        }

        client.route(
            "/group-order/.*",
        ) {
            // GroupOrderLink receives crashLogger and the multi-payer feature, with 1 for this
            // top-level route and 2 for the prefixed route below.
            createGroupOrderLink(
                navigator,
                crashLogger,
                groupOrderMultiPayerFeature,
            )
        }

        client.route(
            "/.*/group-order/.*",
        ) {
            createNestedGroupOrderLink(
                navigator,
                crashLogger,
                groupOrderMultiPayerFeature,
            )
        }

        client.routes(
            "/age-verification/resume/.*",
            "/age-verification/resume/.*/",
        ) {
            // Resume paths, with and without a trailing slash, build a LiveChatCommand.
            createAgeVerificationLink(
                navigator,
            )
        }

        client.routes(
            "/.*/privacy(-)?policy",
            "/privacy(-)?policy",
        ) {
            // '(-)?' makes the hyphen optional, so '/privacypolicy' and '/privacy-policy' both
            // fit, with or without a leading segment. The router built is a ContactUsCommand.
            createPrivacyPolicyLink(
                navigator,
            )
        }

        client.routes(
            "/preference-centre",
            "/.*/preference-centre",
        ) {
            // Top-level and prefixed preference-centre paths both build a
            // NotificationPreferencesLink.
            createPreferenceCentreLink(
                navigator,
            )
        }
    }

    /**
     * Builds a HelpCommand from the navigator alone.
     */
    private fun createStartLink(navigator: Navigator): DeepLinkRouter {
        return HelpCommand(navigator)
    }

    /**
     * Builds a HelpArticleCommand and passes the nullable extras through unchanged.
     */
    private fun createLandingLink(
        navigator: Navigator,
        countryCode: CountryCode,
        featureFlagManager: FeatureFlagResolver,
        extras: Bundle?,
    ): DeepLinkRouter {
        return HelpArticleCommand(
            navigator,
            countryCode,
            featureFlagManager,
            extras,
        )
    }

    /**
     * Builds a PlusActivateCommand that also gets the membership gifting feature.
     */
    private fun createPlusActivateLink(
        navigator: Navigator,
        membershipGiftingEnabledFeature: MembershipGiftingFeature,
    ): DeepLinkRouter {
        return PlusActivateCommand(navigator, membershipGiftingEnabledFeature)
    }

    /**
     * The integer is passed as-is: 1 here and 2 in createNestedReorderLink.
     */
    private fun createReorderLink(navigator: Navigator, ordersRepository: OrderApi): DeepLinkRouter {
        return ReorderCommand(navigator, ordersRepository, 1)
    }

    private fun createNestedReorderLink(navigator: Navigator, ordersRepository: OrderApi): DeepLinkRouter {
        return ReorderCommand(navigator, ordersRepository, 2)
    }

    /**
     * Identical to createNestedOrderHistoryLink; each call returns a new OrderHistoryCommand.
     */
    private fun createOrderHistoryLink(navigator: Navigator): DeepLinkRouter {
        return OrderHistoryCommand(navigator)
    }

    private fun createReviewLink(ordersRepository: OrderApi, navigator: Navigator): DeepLinkRouter {
        return RateOrderCommand(ordersRepository, navigator, 1)
    }

    private fun createOrderTrackingLink(ordersRepository: OrderApi, navigator: Navigator): DeepLinkRouter {
        return OrderDetailsCommand(ordersRepository, navigator, 1)
    }

    /**
     * Shares the value 2 with createNestedOrderTrackingLink.
     */
    private fun createOrderLink(ordersRepository: OrderApi, navigator: Navigator): DeepLinkRouter {
        return OrderDetailsCommand(ordersRepository, navigator, 2)
    }

    private fun createNestedOrderHistoryLink(navigator: Navigator): DeepLinkRouter {
        return OrderHistoryCommand(navigator)
    }

    private fun createNestedReviewLink(ordersRepository: OrderApi, navigator: Navigator): DeepLinkRouter {
        return RateOrderCommand(ordersRepository, navigator, 2)
    }

    private fun createNestedOrderLink(ordersRepository: OrderApi, navigator: Navigator): DeepLinkRouter {
        return OrderDetailsCommand(ordersRepository, navigator, 3)
    }

    /**
     * Builds a HelpCentreCommand from the navigator, country and flag resolver.
     */
    private fun createConfigLink(
        navigator: Navigator,
        countryCode: CountryCode,
        featureFlagManager: FeatureFlagResolver,
    ): DeepLinkRouter {
        return HelpCentreCommand(
            navigator,
            countryCode,
            featureFlagManager,
        )
    }

    private fun createNestedOrderTrackingLink(ordersRepository: OrderApi, navigator: Navigator): DeepLinkRouter {
        return OrderDetailsCommand(ordersRepository, navigator, 2)
    }

    private fun createLoginLink(navigator: Navigator): DeepLinkRouter {
        return AccountLoginOrRegisterCommand(navigator)
    }

    private fun createMenuLink(navigator: Navigator, crashLogger: CrashLogger): DeepLinkRouter {
        return MenuLink(navigator, crashLogger, 1)
    }

    private fun createNestedMenuLink(navigator: Navigator, crashLogger: CrashLogger): DeepLinkRouter {
        return MenuLink(navigator, crashLogger, 2)
    }

    private fun createHomepageLink(
        navigator: Navigator,
        getBrandedExperienceDeepLinkUseCase: GetBrandedExperienceDeepLinkUseCase,
    ): DeepLinkRouter {
        return HomepageLink(navigator, getBrandedExperienceDeepLinkUseCase)
    }

    private fun createGroupOrderLink(
        navigator: Navigator,
        crashLogger: CrashLogger,
        groupOrderMultiPayerFeature: GroupOrderMultiPayerFeature,
    ): DeepLinkRouter {
        return GroupOrderLink(navigator, crashLogger, groupOrderMultiPayerFeature, 1)
    }

    private fun createNestedGroupOrderLink(
        navigator: Navigator,
        crashLogger: CrashLogger,
        groupOrderMultiPayerFeature: GroupOrderMultiPayerFeature,
    ): DeepLinkRouter {
        return GroupOrderLink(navigator, crashLogger, groupOrderMultiPayerFeature, 2)
    }

    /**
     * Builds a LiveChatCommand for the age-verification resume paths.
     */
    private fun createAgeVerificationLink(
        navigator: Navigator,
    ): DeepLinkRouter {
        return LiveChatCommand(navigator)
    }

    /**
     * Builds a ContactUsCommand for the privacy policy paths.
     */
    private fun createPrivacyPolicyLink(
        navigator: Navigator,
    ): DeepLinkRouter {
        return ContactUsCommand(navigator)
    }

    private fun createPreferenceCentreLink(
        navigator: Navigator,
    ): DeepLinkRouter {
        return NotificationPreferencesLink(navigator)
    }

    private fun createDonaskaLink(navigator: Navigator): DeepLinkRouter {
        return DonaskaLink(navigator)
    }

    private fun createNestedDeliveryLink(navigator: Navigator): DeepLinkRouter {
        return NestedDeliveryLink(navigator)
    }

    private fun createSearchLink(navigator: Navigator): DeepLinkRouter {
        return SearchLink(navigator)
    }

    private fun createAreaLink(navigator: Navigator): DeepLinkRouter {
        return AreaLink(navigator)
    }

    /**
     * Names CuisineLink directly, while createDonaskaLink, createSearchLink and createAreaLink
     * reach the same class through aliases.
     */
    private fun createNestedAreaLink(navigator: Navigator): DeepLinkRouter {
        return CuisineLink(navigator)
    }

    /**
     * Returns the injected object, so every call of this route's lambda yields the same instance,
     * unlike the factories that call a constructor.
     */
    private fun createRewardsLink(rewardsCommand: OffersRewardsCommand): DeepLinkRouter = rewardsCommand

    /**
     * Same pattern as createRewardsLink: the caller's instance is reused, not built here.
     */
    private fun createTelleNiaLink(telleNiaCommand: TelleNiaCommand): DeepLinkRouter = telleNiaCommand
}

/*
 * Turns navigation events emitted by the restaurant search state machine into screen changes. A
 * composable starts a lifecycle-bound collection of the machine's state. Each ShowContent state
 * that carries a triggered target is first cleared through the navigation input processor, then
 * routed to a Navigator destination, a SearchNavigator call, an external or internal deeplink
 * intent, or a plain callback. The private helpers build the menu, order-history, help-center and
 * deeplink destinations, choosing help pages per country through CountryCodeProvider and reading a
 * feature flag to decide which postcode the menu receives.
 */
package navigation5

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.config2.CountryCode
import app.config2.CountryCodeProvider
import app.di3.AppDependencies
import app.flags.FeatureFlag
import app.help.destination.HelpArticleDestination
import app.help.destination.HelpFaqSectionDestination
import app.nav.core.Navigator
import app.nav.intent.intentDestination
import app.navigation.destinations.SearchNavigator
import app.order.fulfillment.FulfillmentType
import app.orders.destination.OrderHistoryDestination
import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.IxteNixScreen
import app.search.ChatUi
import app.search.DishSuggestionsScreen
import app.search.ExploreAllScreen2
import app.search.TriggerState as OneTimeEvent
import app.search.PartnerMenuScreen
import app.search.PartnerMenuScreenWithReorderInfo
import app.search.PromoBannerDeeplink
import app.search.RefineFiltersScreen
import app.search.RefineScreen
import app.search.ReorderCarouselScreen
import app.search.SearchResultsInfoScreen
import app.search.SearchScreen
import app.search.UnderstandingFeesHelpPage
import app.search.viewstate.SearchViewState
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import functional.types.Option2
import fp.fold
import fp.ifSomeSuspend
import fp.orNull
import inputprocessor.NavigationInputProcessor
import menu.destination.MenuFromSerpDestination
import menu.destination.MenuOrigin
import menu.destination.ProductAction
import partial.bindTwo

/**
 * Renders nothing and only starts one effect that forwards every collected SearchViewState to
 * handleNavigationBasedOnStateMachine, wiring the input processor's clear and deeplink-failure
 * logging methods and the dependencies' navigator and feature flag resolver into it.
 */
@Composable
fun HandleInternalAndExternalNavigation(
    stateMachine: Option2<RestaurantSearchStateMachine>,
    searchRouter: SearchNavigator,
    navigationInputProcessor: NavigationInputProcessor,
    searchEntryPointAccessor: AppDependencies,
    countryCode: CountryCode,
    helpCenterEntryType: String,
    helpCenterEntryId: String,
    navigateToIxteNix: () -> Unit,
) {
    // The same lifecycle object keys the effect and gates the flow, so a new owner restarts
    // collection against the new lifecycle.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The cast fails during composition if there is no hosting activity or it is not an
    // AppCompatActivity, because every navigation helper below requires that type.
    val activity = LocalActivity.current as AppCompatActivity

    // Only lifecycle and stateMachine are effect keys; a change to either cancels the running
    // collector and starts a new one, while the other parameters stay as captured when the effect
    // last started.
    LaunchedEffect(lifecycle, stateMachine) {
        // flowWithLifecycle uses its default STARTED state, so states are only collected while the
        // screen is at least started. Collection is sequential: the suspend handler, including
        // clearNavigation, must finish before the next state is handled.
        stateMachine.ifSomeSuspend { machine ->
            machine.state
                .flowWithLifecycle(lifecycle)
                .collect { displayState: SearchViewState ->
                    handleNavigationBasedOnStateMachine(
                        displayState = displayState,
                        searchRouter = searchRouter,
                        activity = activity,
                        countryCode = countryCode,
                        navigator = searchEntryPointAccessor.navigator,
                        helpCenterEntryType = helpCenterEntryType,
                        helpCenterEntryId = helpCenterEntryId,
                        featureFlagManager = searchEntryPointAccessor.featureFlagResolver,
                        clearNavigation = navigationInputProcessor::clearNavigation,
                        logDeeplinkLaunchFailure = navigationInputProcessor::logDeeplinkLaunchFailure,
                        navigateToIxteNix = navigateToIxteNix,
                    )
                }
        }
    }
}

/**
 * Chooses the area passed to the menu screen. With USE_DELIVERY_ZIPCODE on, the delivery postcode
 * is returned even when it is null; there is no fallback to partnerPostcode. For example, delivery
 * null and partner "AB1": flag on gives null, flag off gives "AB1".
 */
private fun selectPostcode(
    partnerDeliveryPostcode: String?,
    partnerPostcode: String?,
    featureFlagManager: FeatureFlagResolver,
) = when {
    featureFlagManager.isEnabled(FeatureFlag.USE_DELIVERY_ZIPCODE) -> partnerDeliveryPostcode
    else -> partnerPostcode
}

/**
 * Only the exact, case-sensitive type "section" yields an FAQ section; "article" and every other
 * value, such as "Section" or an empty string, yield an article. In both cases the entry id is
 * used unchanged.
 */
private fun createHelpCenterDestination(
    helpCenterEntryType: String,
    helpCenterEntryId: String,
) = when (helpCenterEntryType) {
    "article" -> HelpArticleDestination(articleId = helpCenterEntryId)
    "section" -> HelpFaqSectionDestination(sectionId = helpCenterEntryId)
    else -> HelpArticleDestination(articleId = helpCenterEntryId)
}

/**
 * The reorder carousel target leads to the order history screen, tagged with the SERP reorder
 * carousel source rather than a screen of its own.
 */
private fun openReorderCarousel(activity: AppCompatActivity, navigator: Navigator) {
    navigator.navigate(
        activity,
        OrderHistoryDestination(source = OrderHistorySource.SerpReorderCarousel),
    )
}

/**
 * Builds the full menu destination with SERP origin from a partner menu target. The only value
 * that is computed here rather than passed through is the area id, which comes from
 * selectPostcode.
 */
private fun navigateToPartnerSerp(
    partnerSeoName: String,
    partnerName: String,
    partnerLogoUrl: String,
    partnerCuisineTypes: String,
    partnerRatingAverage: Double?,
    partnerRatingCount: Int?,
    partnerDeliveryPostcode: String?,
    partnerPostcode: String?,
    userLatitude: Double?,
    userLongitude: Double?,
    productAction: ProductAction,
    auctionId: String?,
    auctionCampaignId: String?,
    fromMidRollPartnerBanner: Boolean,
    serviceType: FulfillmentType,
    activity: AppCompatActivity,
    featureFlagManager: FeatureFlagResolver,
    navigator: Navigator,
) {
    // Read on each navigation, so a flag change takes effect on the next tap without restarting
    // the screen.
    val postcode =
        selectPostcode(partnerDeliveryPostcode, partnerPostcode, featureFlagManager)

    navigator.navigate(
        activity,
        MenuFromSerpDestination(
            restaurantSeoName = partnerSeoName,
            origin = MenuOrigin.SERP,
            restaurantName = partnerName,
            logoUrl = partnerLogoUrl,
            cuisines = partnerCuisineTypes,
            ratingAverage = partnerRatingAverage,
            ratingCount = partnerRatingCount,
            areaId = postcode,
            latitude = userLatitude,
            longitude = userLongitude,
            serviceType = serviceType,
            productAction = productAction,
            auctionId = auctionId,
            auctionCampaignId = auctionCampaignId,
            fromMidRollPartnerBanner = fromMidRollPartnerBanner,
        ),
    )
}

/**
 * Lighter menu destination for partners reached with reorder info. It passes the delivery postcode
 * directly without consulting the feature flag and leaves name, logo, ratings, service type and
 * product action to the destination's defaults.
 */
private fun navigateToSerpLocation(
    partnerSeoName: String,
    userLatitude: Double?,
    userLongitude: Double?,
    partnerDeliveryPostcode: String?,
    activity: AppCompatActivity,
    navigator: Navigator,
) {
    navigator.navigate(
        activity,
        MenuFromSerpDestination(
            restaurantSeoName = partnerSeoName,
            origin = MenuOrigin.SERP,
            areaId = partnerDeliveryPostcode,
            latitude = userLatitude,
            longitude = userLongitude,
        ),
    )
}

/**
 * Launches a promo banner link as an ACTION_VIEW intent. When one of this app's own activities
 * resolves the link, the intent is pinned to this package so it is not offered to other apps. Only
 * ActivityNotFoundException is caught, and the failure logger passed in already carries the banner
 * id and link.
 */
private fun openDeeplink(
    url: String,
    navigator: Navigator,
    activity: AppCompatActivity,
    logDeeplinkLaunchFailure: () -> Unit,
) {
    try {
        // Uri.parse does not validate the string, so a malformed link still produces an intent and
        // can only fail at launch.
        val uri = Uri.parse(url)
        val packageManager = activity.packageManager
        val packageName = activity.packageName
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Flags 0 queries all matching activities. The app's own package is always visible to it,
        // so the package check below works even where package visibility rules filter other apps
        // from the result.
        val intentActivityList = packageManager.queryIntentActivities(intent, 0)
        // Keep the deeplink inside this app when one of its own activities can handle it.
        if (intentActivityList.any { it.activityInfo.packageName == packageName }) {
            intent.setPackage(packageName)
        }
        // The intent is only launched inside navigator.navigate, so this call is where a missing
        // handler raises ActivityNotFoundException.
        navigator.navigate(activity, intentDestination { intent })
    } catch (e: ActivityNotFoundException) {
        // No fallback navigation happens after a failed launch; the event has already been
        // cleared, so the link is not retried.
        logDeeplinkLaunchFailure()
    }
}

/**
 * Picks the restaurant-list help page for the given country. The fifteen destinations are passed
 * by position, so their order decides which country receives which article or FAQ section, and
 * get() unwraps the value chosen for countryCode.
 */
private fun openRestaurantListHelp(navigator: Navigator, activity: AppCompatActivity, countryCode: CountryCode) {
    navigator.navigate(
        activity,
        CountryCodeProvider.forCountry(
            countryCode,
            HelpFaqSectionDestination("restaurantliste"),
            HelpArticleDestination("how-is-the-restaurant-list-organised-oneapp"),
            HelpArticleDestination("how-is-the-restaurant-list-organised-oneapp"),
            HelpFaqSectionDestination("restaurantliste"),
            HelpArticleDestination("how-is-the-restaurant-list-organised-oneapp"),
            HelpFaqSectionDestination("restaurantliste"),
            HelpArticleDestination("how-is-the-restaurant-list-organised-oneapp"),
            HelpArticleDestination("5691721491473"),
            HelpArticleDestination("5691507620241"),
            HelpArticleDestination("4978735342749"),
            HelpArticleDestination("how-is-the-restaurant-list-organised-oneapp"),
            HelpFaqSectionDestination("restaurantlijst"),
            HelpArticleDestination("how-is-the-restaurant-list-organised-oneapp"),
            HelpArticleDestination("ako-sa-hodnotia-vysledky-vyhladavania-oneapp"),
            HelpArticleDestination("8638372553757"),
        ).get(),
    )
}

/**
 * Supplies the same help destination in all fifteen country positions, so every country opens the
 * article or section named by the entry type and id. Each position gets its own instance, built by
 * a separate createHelpCenterDestination call.
 */
private fun openHelpCenterArticles(
    navigator: Navigator,
    activity: AppCompatActivity,
    countryCode: CountryCode,
    helpCenterEntryType: String,
    helpCenterEntryId: String,
) {
    navigator.navigate(
        activity,
        CountryCodeProvider.forCountry(
            countryCode,
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
            createHelpCenterDestination(helpCenterEntryType, helpCenterEntryId),
        ).get(),
    )
}

/**
 * Acts only on ShowContent states whose navigation target is Triggered; every other state and
 * event kind falls through to Unit. For a triggered event, clearNavigation is awaited before any
 * navigation starts. Navigation targets are then dispatched by type: help and reorder targets use
 * the Navigator, partner targets build menu destinations, refine, filter, search, dish suggestion,
 * explore-all and chat targets call SearchNavigator, and the IxteNix target invokes the supplied
 * callback.
 */
private suspend fun handleNavigationBasedOnStateMachine(
    displayState: SearchViewState,
    searchRouter: SearchNavigator,
    activity: AppCompatActivity,
    countryCode: CountryCode,
    navigator: Navigator,
    helpCenterEntryType: String,
    helpCenterEntryId: String,
    featureFlagManager: FeatureFlagResolver,
    clearNavigation: suspend () -> Unit,
    logDeeplinkLaunchFailure: (String, String) -> Unit,
    navigateToIxteNix: () -> Unit,
) {
    when (displayState) {
        is SearchViewState.ShowContent -> when (val navigationTarget = displayState.navigationTarget) {
            is OneTimeEvent.Triggered -> {
                // A Triggered event with a null value is still cleared but leads to no navigation.
                val target = navigationTarget.value
                // The triggered event is consumed even when it carries no target.
                clearNavigation()
                // Optional fields on the target become null when absent. A missing productId maps
                // to ProductAction.None, and a present one opens the item selector with that
                // product highlighted.
                target?.let { navigationTarget ->
                    when (navigationTarget) {
                        is SearchResultsInfoScreen ->
                            openRestaurantListHelp(navigator, activity, countryCode)

                        is UnderstandingFeesHelpPage ->
                            openHelpCenterArticles(
                                navigator,
                                activity,
                                countryCode,
                                helpCenterEntryType,
                                helpCenterEntryId,
                            )

                        is ReorderCarouselScreen -> openReorderCarousel(activity, navigator)
                        is PartnerMenuScreen -> navigateToPartnerSerp(
                            partnerSeoName = navigationTarget.partnerUniqueName.value,
                            partnerName = navigationTarget.partnerName.value,
                            partnerLogoUrl = navigationTarget.partnerLogo.value,
                            partnerCuisineTypes = navigationTarget.partnerCuisineTypes.value,
                            partnerRatingAverage = navigationTarget.partnerRatingAverage,
                            partnerRatingCount = navigationTarget.partnerRatingCount.orNull(),
                            partnerDeliveryPostcode = navigationTarget.partnerDeliveryArea.orNull()?.value,
                            partnerPostcode = navigationTarget.partnerPostcode.value,
                            userLatitude = navigationTarget.latitude.orNull()?.value,
                            userLongitude = navigationTarget.longitude.orNull()?.value,
                            productAction = navigationTarget.productId.fold(
                                ProductAction.None,
                                { ProductAction.OpenItemSelectorAndHighlightProduct(it.value) },
                            ),
                            serviceType = when {
                                // Any display state that is not delivery, whatever its other
                                // properties, opens the menu in COLLECTION mode.
                                displayState.isDelivery() -> FulfillmentType.DELIVERY
                                else -> FulfillmentType.COLLECTION
                            },
                            auctionId = navigationTarget.auctionId.orNull()?.value,
                            auctionCampaignId = navigationTarget.auctionCampaignId.orNull()?.value,
                            fromMidRollPartnerBanner = navigationTarget.fromMidRollPartnerBanner,
                            activity = activity,
                            featureFlagManager = featureFlagManager,
                            navigator = navigator,
                        )

                        is PartnerMenuScreenWithReorderInfo -> navigateToSerpLocation(
                            partnerSeoName = navigationTarget.partnerUniqueName.value,
                            userLatitude = navigationTarget.latitude.orNull()?.value,
                            userLongitude = navigationTarget.longitude.orNull()?.value,
                            partnerDeliveryPostcode = navigationTarget.partnerDeliveryArea.orNull()?.value,
                            activity = activity,
                            navigator = navigator,
                        )

                        is PromoBannerDeeplink -> openDeeplink(
                            url = navigationTarget.deepLink.value,
                            navigator = navigator,
                            activity = activity,
                            logDeeplinkLaunchFailure = logDeeplinkLaunchFailure
                                .bindTwo(
                                    navigationTarget.promoBannerId.value,
                                    navigationTarget.deepLink.value,
                                ),
                        )

                        is RefineScreen -> searchRouter.navigateToRefine()
                        is RefineFiltersScreen -> searchRouter.navigateToOtherFilters()
                        is SearchScreen -> searchRouter.navigateToRestaurantList()
                        is DishSuggestionsScreen -> searchRouter.navigateToDishSuggestions()
                        is ExploreAllScreen2 -> searchRouter.navigateToExploreAllCarousel(
                            title = navigationTarget.title.orNull()?.value,
                            partnerIds = navigationTarget.partnerIds.map { it.value },
                            carouselId = navigationTarget.carouselId.value,
                        )

                        is ChatUi -> searchRouter.navigateToLandingScreen()
                        is IxteNixScreen -> navigateToIxteNix()
                    }
                }
            }

            else -> Unit
        }

        else -> Unit
    }
}

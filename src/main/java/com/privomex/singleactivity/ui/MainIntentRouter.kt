/*
 * Maps the host of an intent's data URI to a DeepLinkHost entry, builds a screen state for it, and
 * reports the outcome to MainViewModel through onAction events. handleIntent covers the first
 * launch. There, resolveDestination yields a NavigationRedirect whose redirect is either a success
 * holding an initial screen state or an error for HOME and SERP, and that choice decides whether
 * the view model gets Redirect or MainScreenReady. onNewIntent covers later intents through
 * buildRedirect, which builds only non-initial states and ignores ACTION_MAIN intents. Both paths
 * share findEntryForHost, so an unknown host falls back to HOME and may also send
 * ActivityOpenedWithInvalidIntent.
 */
package com.privomex.singleactivity.ui

import android.content.Intent
import android.os.Bundle
import com.renvalio.orders.ui.main.composable.getChatId
import com.renvalio.orders.ui.main.composable.getOrderHistorySource
import com.renvalio.orders.ui.main.composable.getOrderId
import com.renvalio.orders.ui.main.composable.getScreenType
import com.renvalio.orders.ui.main.composable.isFromLiveOrderNotification
import com.renvalio.orders.ui.main.composable.isReviewDeeplink
import app.deeplink5.DeepLinkHost
import app.gifting.ui.getGiftingStateExtra
import result.error
import result.fold
import result.success

class MainIntentRouter(private val viewModel: MainViewModel) : IntentRouter {
    override fun handleIntent(
        intent: Intent,
        savedInstanceState: Bundle?,
    ): NavigationRedirect {
        // Resolving can itself send ActivityOpenedWithInvalidIntent through findEntryForHost,
        // before either event below is sent.
        val redirectResult = resolveDestination(intent)
        // A success means a concrete screen to open. An error (HOME or SERP) means the main screen
        // starts in its default state. isFirstTimeRun is true only when there is no saved instance
        // state.
        redirectResult.redirect.fold(
            onSuccess = { route ->
                viewModel.onAction(
                    MainScreenEvent.Redirect(
                        redirect = route,
                        dynamicContent = intent.extractDynamicContent(),
                    ),
                )
            },
            onError = {
                viewModel.onAction(
                    MainScreenEvent.MainScreenReady(
                        isFirstTimeRun = savedInstanceState == null,
                        dynamicContent = intent.extractDynamicContent(),
                    ),
                )
            },
        )
        // The redirect is returned to the caller as well, because MainScreenReady does not carry a
        // SERP launch request; only the returned SerpRedirect holds it.
        return redirectResult
    }

    /**
     * Unlike handleIntent, this sends nothing at all for a launcher intent, because buildRedirect
     * returns early.
     */
    override fun onNewIntent(intent: Intent) {
        buildRedirect(intent) { route ->
            viewModel.onAction(
                MainScreenEvent.Redirect(
                    redirect = route,
                    dynamicContent = intent.extractDynamicContent(),
                ),
            )
        }
    }

    /**
     * Used both to suppress invalid-intent reports and to ignore launcher intents in
     * buildRedirect.
     */
    private fun Intent.isMainLaunch(): Boolean = action == Intent.ACTION_MAIN

    // Unknown hosts fall back to home; they are reported unless the app was opened from the launcher.
    private fun findEntryForHost(intent: Intent): DeepLinkHost {
        val host = intent.data?.host

        // The first entry whose host equals the URI host exactly wins. A missing data URI gives a
        // null host here.
        return DeepLinkHost.entries.find {
            it.host == host
        } ?: run {
            if (!intent.isMainLaunch()) {
                // Reported only for non-launcher intents, for example a link with an unrecognised
                // host. The user still lands on HOME.
                viewModel.onAction(MainScreenEvent.ActivityOpenedWithInvalidIntent)
            }

            DeepLinkHost.HOME
        }
    }

    /**
     * Cold-start mapping, so every screen state gets isInitial = true. A new DeepLinkHost
     * entry needs a branch here and in buildRedirect, since both whens are exhaustive.
     */
    private fun resolveDestination(intent: Intent): NavigationRedirect =
        when (findEntryForHost(intent)) {
            // On cold start the SERP redirect result is error, so handleIntent sends
            // MainScreenReady, and the search request travels only inside the returned
            // SerpRedirect.
            DeepLinkHost.SERP -> NavigationRedirect.SerpRedirect(error(Unit), intent.toLaunchRequest())
            // Error here means no screen is opened on top of the default one.
            DeepLinkHost.HOME -> NavigationRedirect.DefaultRedirect(error(Unit))
            DeepLinkHost.REWARDS -> NavigationRedirect.DefaultRedirect(
                success(ScreenState.RewardsScreenState(true)),
            )

            DeepLinkHost.SETTINGS -> NavigationRedirect.DefaultRedirect(
                success(ScreenState.SettingsScreenState(true)),
            )

            DeepLinkHost.AI_ASSISTANT -> NavigationRedirect.DefaultRedirect(
                success(ScreenState.RealAssistantScreenState(true)),
            )

            DeepLinkHost.VOUCHERS -> NavigationRedirect.DefaultRedirect(
                success(ScreenState.VouchersScreenState(true)),
            )

            // The orders extras are read from the intent in the same way as in buildRedirect; only
            // isInitial differs.
            DeepLinkHost.ORDERS -> NavigationRedirect.DefaultRedirect(
                success(
                    ScreenState.OrdersScreenState(
                        orderId = intent.getOrderId(),
                        ordersScreenType = intent.getScreenType(),
                        fromReviewDeeplink = intent.isReviewDeeplink(),
                        chatId = intent.getChatId(),
                        fromLiveOrderNotification = intent.isFromLiveOrderNotification(),
                        orderHistorySource = intent.getOrderHistorySource(),
                        isInitial = true,
                    ),
                ),
            )

            DeepLinkHost.NOTIFICATION_PREFERENCES -> NavigationRedirect.DefaultRedirect(
                success(ScreenState.NotificationPreferencesScreenState(true)),
            )

            DeepLinkHost.PLUS_ACTIVATE_GIFTING -> NavigationRedirect.DefaultRedirect(
                success(
                    ScreenState.GiftingScreenState(
                        isInitial = true,
                        state = intent.getGiftingStateExtra(),
                    ),
                ),
            )
        }

    private fun buildRedirect(
        intent: Intent,
        onRedirect: (ScreenState) -> Unit,
    ) {
        // A launcher intent, such as reopening from the home icon, triggers neither a redirect nor
        // an invalid-intent report.
        if (intent.isMainLaunch()) return

        // Unlike resolveDestination, HOME and SERP produce concrete states here. Every
        // non-launcher intent therefore ends in a Redirect, and an unknown host becomes
        // DefaultScreenState(false).
        val route = when (findEntryForHost(intent)) {
            DeepLinkHost.SERP -> ScreenState.SerpScreenState(intent.toLaunchRequest(), false)
            DeepLinkHost.HOME -> ScreenState.DefaultScreenState(false)
            DeepLinkHost.REWARDS -> ScreenState.RewardsScreenState(false)
            DeepLinkHost.ORDERS -> ScreenState.OrdersScreenState(
                orderId = intent.getOrderId(),
                ordersScreenType = intent.getScreenType(),
                fromReviewDeeplink = intent.isReviewDeeplink(),
                chatId = intent.getChatId(),
                fromLiveOrderNotification = intent.isFromLiveOrderNotification(),
                orderHistorySource = intent.getOrderHistorySource(),
                isInitial = false,
            )

            DeepLinkHost.SETTINGS -> ScreenState.SettingsScreenState(false)

            DeepLinkHost.AI_ASSISTANT -> ScreenState.RealAssistantScreenState(false)

            DeepLinkHost.VOUCHERS -> ScreenState.VouchersScreenState(false)

            DeepLinkHost.NOTIFICATION_PREFERENCES -> ScreenState.NotificationPreferencesScreenState(false)

            DeepLinkHost.PLUS_ACTIVATE_GIFTING -> ScreenState.GiftingScreenState(
                isInitial = false,
                state = intent.getGiftingStateExtra(),
            )
        }
        onRedirect(route)
    }
}

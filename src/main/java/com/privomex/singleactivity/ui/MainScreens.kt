/*
 * Declares one composable entry point per top-level screen of the main activity. Implementations
 * supply the UI, and each function takes only the arguments its screen needs. Only Home,
 * Onboarding and Splash take callbacks: Home and Onboarding take onDismiss, and Splash passes
 * OnboardingArgs to its callback when it completes.
 */
package com.privomex.singleactivity.ui

import android.content.Intent
import androidx.compose.runtime.Composable
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import com.renvalio.onboarding.ui.onboardingcomposable.OnboardingArgs
import app.orders.destination.OrderScreenType

interface MainScreens {

    @Composable
    fun IxteNix()

    @Composable
    fun Gifting(
        giftingState: String,
    )

    @Composable
    fun Home(
        intent: Intent,
        autoSwitchState: MainScreenState.AutoSwitchState?,
        onDismiss: () -> Unit,
    )

    @Composable
    fun NotificationPreferences()

    /**
     * The onboarding state may be null, just like Home's auto-switch state.
     */
    @Composable
    fun Onboarding(
        onboardingState: MainScreenState.OnboardingState?,
        onDismiss: () -> Unit,
    )

    @Composable
    fun Orders(
        orderId: String?,
        ordersScreenType: OrderScreenType,
        fromReviewDeeplink: Boolean,
        chatId: String?,
        fromLiveOrderNotification: Boolean,
        orderHistorySource: OrderHistorySource?,
    )

    @Composable
    fun Rewards()

    @Composable
    fun Settings()

    @Composable
    fun Splash(onSplashComplete: (OnboardingArgs) -> Unit)

    @Composable
    fun Vouchers()
}

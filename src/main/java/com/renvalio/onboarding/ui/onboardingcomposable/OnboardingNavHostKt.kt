/*
 * Lays out the onboarding flow as a column whose NavHost takes the free height, with an optional
 * paging indicator underneath. buildNavGraph registers the destinations, and each destination's
 * completion callback hands a fixed route name to navigateToRoute. That function asks the content
 * state for the route that follows. A null answer ends the flow through onboardingReady, and
 * anything else is navigated to with launchSingleTop. The order of screens is therefore decided by
 * OnboardingUiState.Content, and this code only wires destinations to that lookup.
 */
package com.renvalio.onboarding.ui.onboardingcomposable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import com.renvalio.onboarding.ui.OnboardingUiState
import app.consent.navigation.consentScreen
import app.location.navigation.addLocationDestination
import app.onboarding.welcome.welcomeScreen
import app.onboarding2.ltkwyMigrationScreen
import onboarding.navigation.pushNotificationOPtInScreen

@Composable
fun OnboardingNavHost(
    navController: NavHostController,
    onboardingContentState: OnboardingUiState.Content,
    navigateToTermsAndConditions: () -> Unit,
    navigateToPrivacyPolicy: () -> Unit,
    onboardingReady: () -> Unit,
    isWideScreen: Boolean,
    selectedIndex: Int,
    startDestination: String,
    modifier: Modifier = Modifier,
    showPagingIndicator: Boolean = false
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,

    ) {
        // weight(1f) lets the NavHost fill the column's remaining height, so the indicator below
        // keeps its own space.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier.weight(1f),
        ) {

            // Runs inside the NavHost builder lambda, so this is the graph being built.
            buildNavGraph(
                navGraph = this,
                navigateToTermsAndConditions = navigateToTermsAndConditions,
                navigateToPrivacyPolicy = navigateToPrivacyPolicy,
                isWideScreen = isWideScreen,
                showPagingIndicator = showPagingIndicator,
                onboardingContentState = onboardingContentState,
                onboardingReady = onboardingReady,
                navController = navController,
            )
        }

        // Drawn only when showPagingIndicator is true, and selectedIndex picks the highlighted
        // page out of routeCount items.
        if (showPagingIndicator) OnboardingPagingIndicator(
            showItems = onboardingContentState.multipleScreens,
            currentPageNumber = selectedIndex,
            currentRoute = onboardingContentState.firstRoute,
            itemCount = onboardingContentState.routeCount,
            modifier = Modifier,
            newWideScreensEnabled = true,
        )


    }
}
private fun buildNavGraph(
    navGraph: NavGraphBuilder,
    navigateToTermsAndConditions: () -> Unit,
    navigateToPrivacyPolicy: () -> Unit,
    isWideScreen: Boolean,
    showPagingIndicator: Boolean,
    onboardingContentState: OnboardingUiState.Content,
    onboardingReady: () -> Unit,
    navController: NavHostController,

    ) {

    // Every callback below follows the same pattern: it passes the name of the screen just
    // finished, and navigateToRoute either moves on or finishes.
    navGraph.ltkwyMigrationScreen(
        onMigrationAcknowledged = {
            navigateToRoute(
                "ltkwymigration",
                onboardingContentState = onboardingContentState,
                onboardingReady = onboardingReady,
                navController = navController
            )
        },
    )

    navGraph.welcomeScreen(
        navigateToNextScreen = {
            navigateToRoute(
                "welcome",
                onboardingContentState = onboardingContentState,
                onboardingReady = onboardingReady,
                navController = navController
            )
        },
        navigateToTermsAndConditions = navigateToTermsAndConditions,
        navigateToPrivacyPolicy = navigateToPrivacyPolicy,
        isWideMode = isWideScreen,
        newWideScreensEnabled = showPagingIndicator,
    )
    navGraph.consentScreen(
        onConsentSelectionCompleted = {
            navigateToRoute(
                "consent",
                onboardingContentState = onboardingContentState,
                onboardingReady = onboardingReady,
                navController = navController
            )
        },
        newWideScreensEnabled = showPagingIndicator,
    )

    navGraph.pushNotificationOPtInScreen(onFlowFinished = {
        navigateToRoute(
            "push_notification_opt_in",
            onboardingContentState = onboardingContentState,
            onboardingReady = onboardingReady,
            navController = navController
        )
    })

    // The location step advances the flow like the others, passing only its route name.
    navGraph.addLocationDestination(
        navigateToSerpWithLatLong = { locationDetails, latitude, longitude, isManualAddress ->
            navigateToRoute(
                "location",
                onboardingContentState = onboardingContentState,
                onboardingReady = onboardingReady,
                navController = navController
            )
        },
        newWideScreensEnabled = showPagingIndicator,
    )
}

/**
 * Example: for route welcome, a non-null nextRoute is navigated to, while a null result calls
 * onboardingReady instead and no navigation happens.
 */
private fun navigateToRoute(
    route: String,
    onboardingContentState: OnboardingUiState.Content,
    onboardingReady: () -> Unit,
    navController: NavHostController,

    ) {
    val nextRoute: String? = onboardingContentState.nextRoute(route)
    if (nextRoute == null) {
        onboardingReady()
    } else {
        navController.navigate(nextRoute, builder = {
            applyNavOptions(this)
        })
    }

}

/**
 * launchSingleTop keeps a second copy of a destination off the back stack when it is already on
 * top, for example after a repeated completion callback.
 */
private fun applyNavOptions(navigate: NavOptionsBuilder) {
    navigate.launchSingleTop = true
}

/*
 * Hosts the three-screen flow for sharing a balance in a group order, opening on the main share
 * screen. From there, two actions push the learn-more screen and the reference-number screen. Both
 * slide in from the start edge over 300 ms and return by navigating up. All three screens read the
 * same ui model, but only the main screen gets the checkout state. Every route comes from
 * ValviVanScreen, so the registered routes and the navigate calls always match.
 */
package valvivan.sharemybalance

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.ordering.uimodel.GroupOrderShareMyBalanceUiModel
import com.renvalio.menu.valvivan.GroupOrderState

@Composable
fun ValviVanShareMyBalanceNavHost(
    uiModel: GroupOrderShareMyBalanceUiModel,
    navController: NavHostController,
    checkoutState: GroupOrderState,
    onSaveParticipantReferenceNumber: (String) -> Unit,
    onBackClicked: () -> Unit
) {
    // The bottom system-bar inset and the keyboard padding sit on the host itself, so every
    // destination is kept clear of the navigation bar and the soft keyboard.
    NavHost(
        navController = navController,
        startDestination = ValviVanScreen.SHARE_MY_BALANCE.screenRoute,
        modifier = Modifier.windowInsetsPadding(
            WindowInsets.systemBars.only(
                WindowInsetsSides.Bottom
            )
        ).imePadding(),
    ) {
        // This start destination is the root of the stack, so its back action goes to the caller's
        // onBackClicked instead of the nav controller.
        composable(route = ValviVanScreen.SHARE_MY_BALANCE.screenRoute) {
            ValviVanShareMyBalanceContent(
                uiModel = uiModel,
                checkoutState = checkoutState,
                learnMoreAction = { navController.navigate(ValviVanScreen.LEARN_MORE.screenRoute) },
                addReferenceNumberAction = { navController.navigate(ValviVanScreen.ADD_REFERENCE_NUMBER.screenRoute) },
                onBackClicked = onBackClicked,
            )
        }
        // Each pushed screen adds one entry on top of the start screen, so navigateUp always lands
        // back on the main share screen.
        composable(
            route = ValviVanScreen.LEARN_MORE.screenRoute,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Start,
                    animationSpec = tween(300)
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.End,
                    animationSpec = tween(300)
                )
            },
        ) {
            ValviVanShareMyBalanceLearnMoreContent(
                uiModel = uiModel,
                onBackButtonClicked = { navController.navigateUp() }
            )
        }
        composable(
            route = ValviVanScreen.ADD_REFERENCE_NUMBER.screenRoute,
            enterTransition = {
                slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Start,
                    animationSpec = tween(300)
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.End,
                    animationSpec = tween(300)
                )
            },
        ) {
            // Saving only forwards the entered string to the caller; nothing here navigates, so
            // the screen stays open until back is pressed.
            ValviVanShareMyBalanceReferenceContent(
                uiModel = uiModel,
                onSaveReferenceNumberClicked = {
                    onSaveParticipantReferenceNumber(it)
                },
                onBackButtonClicked = { navController.navigateUp() }
            )
        }
    }
}

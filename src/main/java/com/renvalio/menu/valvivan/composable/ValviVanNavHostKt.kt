/*
 * Builds the group-order navigation graph with four routes: create group, join group, group basket
 * and order completed. The caller picks the start route, and the NavHost is padded by the given
 * padding values. The first two routes cast the shared orderParams to their own subtype. The
 * basket and order-completed routes slide in and out over 300 ms. Finishing an order from the
 * basket moves to the order-completed route and removes the basket from the back stack.
 */
package com.renvalio.menu.valvivan.composable

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.menu.valvivan.CreateGroupOrderParams
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams
import com.renvalio.menu.valvivan.ParticipantOrderParams
import com.renvalio.menu.viewmodel.MenuViewModel
import basket.offers.BasketFeeClickListeners
import valvivan.welcoming.ValviVanCreateGroupScreen
import valvivan.welcoming.ValviVanJoinGroupScreen
import androidx.compose.material3.windowsizeclass.WindowSizeClass

@Composable
fun ValviVanNavHost(
    orderParams: ParticipantOrderParams?,
    navController: NavHostController,
    imageProvider: ImageUrlProvider,
    windowSizeClass: WindowSizeClass,
    startDestination: String,
    getMenuViewModel: () -> MenuViewModel,
    onBackPressed: () -> Unit,
    basketFeeClickListeners: BasketFeeClickListeners,
    paddingValues: PaddingValues,
) {
    // Its navigate options come from navigateToGroupBasket, so the basket entry is popped before
    // the order-completed screen is pushed. Pressing back from that screen therefore does not
    // return to the basket.
    fun navigateToOrderCompleted(navController: NavHostController) {
        navController.navigate(route = ValviVanRoute.ORDER_COMPLETED.screenRoute) {
            navigateToGroupBasket(this)
        }
    }

    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.padding(paddingValues),
    ) {
        // The cast throws when orderParams is null or is not a CreateGroupOrderParams, so this
        // route needs the caller to pass that subtype.
        composable(ValviVanRoute.CREATE_GROUP.screenRoute) {
            ValviVanCreateGroupScreen(
                createGroupOrderParams = orderParams as CreateGroupOrderParams,
                onBackButtonClicked = onBackPressed,
                menuViewModel = getMenuViewModel(),
            )
        }
        // The same cast rule applies here for ParticipantGroupOrderParams. From this route on,
        // each screen also receives windowSizeClass.
        composable(route = ValviVanRoute.JOIN_GROUP.screenRoute) {
            ValviVanJoinGroupScreen(
                participantGroupOrderParams = orderParams as ParticipantGroupOrderParams,
                windowSizeClass = windowSizeClass,
                navigateBack = onBackPressed,
                menuViewModel = getMenuViewModel(),
            )
        }
        // Enter slides toward the start edge and exit slides toward the end edge, each as a 300 ms
        // tween.
        composable(
            route = ValviVanRoute.GROUP_BASKET.screenRoute,
            enterTransition = {
                slideIntoContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Start,
                    animationSpec = tween(300),
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.End,
                    animationSpec = tween(300),
                )
            },
        ) {
            // getMenuViewModel is called each time this destination composes. The completion
            // callback goes through the local helper with the same controller.
            ValviVanBasketScreen(
                menuViewModelFactory = getMenuViewModel(),
                imageProvider = imageProvider,
                windowSizeClass = windowSizeClass,
                navigateUp = onBackPressed,
                basketFeeClickListeners = basketFeeClickListeners,
                navigateToOrderCompleted = { navigateToOrderCompleted(navController) },
            )
        }
        // This route uses the same 300 ms slide pair as the basket route.
        composable(
            route = ValviVanRoute.ORDER_COMPLETED.screenRoute,
            enterTransition = {
                slideIntoContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Start,
                    animationSpec = tween(300),
                )
            },
            exitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.End,
                    animationSpec = tween(300),
                )
            },
        ) {
            ValviVanParticipantOrderDetailsScreen(
                menuViewModel = getMenuViewModel(),
                windowSizeClass = windowSizeClass,
                onBackButtonClicked = onBackPressed,
            )
        }
    }
}

// Pops the group basket, itself included, off the back stack.
private fun navigateToGroupBasket(navOptions: NavOptionsBuilder) {
    // It only adds options to the given builder, so it takes effect only when called inside a
    // navigate block, as navigateToOrderCompleted does.
    navOptions.popUpTo(route = ValviVanRoute.GROUP_BASKET.screenRoute) {
        inclusive = true
    }
}

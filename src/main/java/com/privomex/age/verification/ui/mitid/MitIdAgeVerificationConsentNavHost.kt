/*
 * Registers the MitID age verification steps as a nested navigation graph under the caller's
 * route. Besides the consent start screen, it declares a web view destination fed a redirect URL
 * from its route argument, a success destination fed an exchange code, and an information bottom
 * sheet. Each destination reports its outcome through the same onCloseScreen callback. The consent
 * and success screens get their view model from the activity lookup at the end of the file.
 */
package com.privomex.age.verification.ui.mitid

import android.content.Context
import android.content.ContextWrapper

import androidx.compose.material.navigation.bottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument

import app.ui.verification.BottomSheetInfoLayout

import com.privomex.age.verification.ui.AgeVerificationFlowActivity
import com.privomex.age.verification.ui.AgeVerificationResult
import com.privomex.age.verification.ui.AgeVerificationNavRoutes as MitIdAgeVerificationRoutes
import com.privomex.age.verification.ui.WebViewRedirectHelper

import ageverification.AgeVerificationTrackingData
import ageverification.getTrackingData

import resources.AdditionalProducts2

import com.privomex.pie.utils.emptyString

/**
 * Extension function of NavGraphBuilder to configure the consent stage of age verification.
 *
 * @param route The route to the consent stage of age verification. The route must be unique within the
 * existing routes.
 * @param navController The top level navigator of age verification.
 * @param onCloseScreen Callback invoked when the user loses interest in the verification process or
 * finished age verification, whether successfully or not.
 */
internal fun NavGraphBuilder.mitIdAgeVerificationConsentNavHost(
    route: String,
    navController: NavController,
    onCloseScreen: (AgeVerificationResult) -> Unit,
) {
    // Navigating to route opens the consent destination first, because it is the startDestination.
    // That literal must match the first composable's route exactly.
    navigation(startDestination = "mit-id.age-verification-consent", route = route) {
        composable("mit-id.age-verification-consent") {
            MitIdAgeVerificationConsentScreen(
                mitIdAgeVerificationViewModel = mitIdAgeVerificationViewModel(),
                navController = navController,
                onCloseScreen = onCloseScreen,
            )
        }
        // redirect_url is an optional query argument; when it is absent, the declared default
        // applies. WebViewRedirectHelper reads the value back from the back stack entry.
        composable(
            route = "mit-id.webview-redirect?redirect_url={redirect_url}",
            arguments = listOf(
                navArgument("redirect_url") {
                    defaultValue = String.emptyString()
                    type = NavType.StringType
                },
            ),
        ) { backStackEntry ->
            MitIdAgeVerificationWebViewScreen(
                urlToLoad = WebViewRedirectHelper.getRedirectUrl(backStackEntry),
                navController = navController,
                onCloseScreen = onCloseScreen,
            )
        }
        // The exchange code is likewise an optional query argument, read back through
        // AgeVerificationNavRoutes.
        composable(
            route = "mit-id.passed?exchange_code={exchange_code}",
            arguments = listOf(
                navArgument("exchange_code") {
                    defaultValue = String.emptyString()
                    type = NavType.StringType
                },
            ),
        ) { backStackEntry ->
            MitIdAgeVerificationSuccessScreen(
                exchangeCode = MitIdAgeVerificationRoutes.extractExchangeCode(backStackEntry = backStackEntry),
                onCloseScreen = onCloseScreen,
                mitIdAgeVerificationViewModel = mitIdAgeVerificationViewModel(),
            )
        }
        // As a bottom sheet destination, it is shown over the screen that opened it rather than
        // replacing it.
        bottomSheet(
            route = "mit-id.what-if-I-don't-have-mit-id",
        ) {
            // Dismissing the sheet only calls navigateUp, which returns to the previous
            // destination without ending the flow.
            BottomSheetInfoLayout(
                header = stringResource(AdditionalProducts2.age_verification_mitid_app_info_dialog_header),
                description = stringResource(AdditionalProducts2.age_verification_mitid_app_info_dialog_description),
                primaryButton = stringResource(AdditionalProducts2.age_verification_mitid_app_info_dialog_back_to_basket_button),
                onPrimaryButtonClick = remember(onCloseScreen) {
                    {
                        // The primary button ends the whole flow as a user cancellation that asks
                        // the caller to go back to the basket. remember, keyed on onCloseScreen,
                        // keeps the same lambda across recompositions until the callback changes.
                        onCloseScreen(
                            AgeVerificationResult.Cancelled(
                                shouldNavigateBackToBasket = true,
                                cancellationReason = AgeVerificationResult.Cancelled.CancellationReason.DismissedByUser,
                            ),
                        )
                    }
                },
                onDismissRequest = remember(navController) {
                    { navController.navigateUp() }
                },
            )
        }
    }
}

/**
 * Finds the hosting AgeVerificationFlowActivity and builds the view model through Hilt's assisted
 * factory, seeded with tracking data from that activity's intent. hiltViewModel uses the current
 * view model store owner, so inside a nav destination each caller gets an instance scoped to its
 * own back stack entry.
 */
@Composable
private fun mitIdAgeVerificationViewModel(): MitIdAgeVerificationViewModel {
    // Unwrap the context until the hosting age verification activity is found.
    var context: Context = LocalContext.current
    while (context is ContextWrapper) {
        // If the screen is hosted by a different activity, this never matches. That activity's
        // base context is not a ContextWrapper, so the loop ends and the call fails below.
        if (context is AgeVerificationFlowActivity) {
            val activity: AgeVerificationFlowActivity = context
            val viewModel: MitIdAgeVerificationViewModel =
                hiltViewModel<MitIdAgeVerificationViewModel, MitIdAgeVerificationViewModel.ViewModelFactory>(
                    creationCallback = { factory ->
                        // An intent without tracking data (no basket named) tracks with empty values.
                        factory.create(activity.intent.getTrackingData() ?: AgeVerificationTrackingData("", "", 0.0, 0.0, 0.0))
                    },
                )
            return viewModel
        }
        // Step one wrapper inward; the loop stops once the context is no longer a ContextWrapper.
        context = context.baseContext
    }
    // error throws IllegalStateException, naming the innermost context that was reached.
    error("Expected an activity context but instead found: $context")
}

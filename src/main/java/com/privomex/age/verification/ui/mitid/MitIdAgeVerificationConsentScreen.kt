/*
 * Shows the MitID age-verification consent screen and reacts to the view model's state. A consent
 * click calls consentAndFetchUrl. While the state is Loading, the layout shows its loading flag.
 * When the state becomes RedirectFetched, the screen opens the web view route for the fetched URL.
 * Any of the three error states closes the screen with a generic error. The back action closes it
 * as a user dismissal, so every exit goes through onCloseScreen.
 */
package com.privomex.age.verification.ui.mitid

import ageverification.AgeVerificationError
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.privomex.age.verification.ui.AgeVerificationResult
import com.privomex.age.verification.ui.WebViewRedirectHelper
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import com.renvalio.app.R.string as AdditionalProducts
import app.theme3.JetThemeValues
import app.ui.AccessibleAction

@Composable
fun MitIdAgeVerificationConsentScreen(
    mitIdAgeVerificationViewModel: MitIdAgeVerificationViewModel,
    navController: NavController,
    onCloseScreen: (AgeVerificationResult) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each new state recomposes the screen. The same value keys the effect below and sets
    // isLoading.
    val uiState by mitIdAgeVerificationViewModel.uiState.collectAsState()

    // Keying on uiState restarts the effect only when the state changes to an unequal value, so
    // one RedirectFetched navigates once, not on every recomposition.
    LaunchedEffect(uiState) {
        when (val state = uiState) {
            is MitIdAgeVerificationState.RedirectFetched -> {
                // popUpTo("mit-id") without inclusive pops the destinations above "mit-id" before
                // pushing the web view, and keeps "mit-id" on the stack.
                navController.navigate(
                    WebViewRedirectHelper.buildWebViewRoute(state.url),
                ) {
                    popUpTo("mit-id")
                }
            }

            is MitIdAgeVerificationState.ConsentError,
            is MitIdAgeVerificationState.FetchUrlError,
            is MitIdAgeVerificationState.UnknownError,
            -> onCloseScreen(
                AgeVerificationResult.Error(ageVerificationIntentError = AgeVerificationError.GENERIC_ERROR),
            )

            else -> Unit
        }
    }

    Scaffold(
        topBar = {
            PieAppBar(
                CardAction2.BackAction(
                    AccessibleAction(
                        stringResource(
                            AdditionalProducts.activity_age_verification_back_label,
                        ),
                        {
                            // Back closes the flow directly and does not return to an earlier
                            // destination. Consent, fetch and unknown errors all map to the single
                            // GENERIC_ERROR result.
                            onCloseScreen(
                                AgeVerificationResult.Cancelled(
                                    false,
                                    cancellationReason = AgeVerificationResult.Cancelled.CancellationReason.DismissedByUser,
                                ),
                            )
                        },
                    ),
                ),
                TopBarContent.AppBarContent.RegularTitle(
                    title = stringResource(
                        AdditionalProducts.screen_age_verification_mitid_consent_title,
                    ),
                ),
            )
        },
        modifier = modifier,
        containerColor = JetThemeValues.colors.background,
        content = { paddingValues ->
            MitIdAgeVerificationConsentLayout(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                onConsentClick = { mitIdAgeVerificationViewModel.consentAndFetchUrl() },
                onInfoClick = {
                    navController.navigate("mit-id.what-if-I-don't-have-mit-id")
                },
                isLoading = uiState is MitIdAgeVerificationState.Loading,
            )
        },
    )
}

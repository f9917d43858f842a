/*
 * Shows a spinner and an in-progress message while the view model exchanges the MitID code, then
 * closes the screen with a result. The screen starts the exchange once and observes the view
 * model's state. A finished state becomes a result carrying the verified flag, and exchange or
 * unknown errors become a generic error. Every other state leaves the spinner on screen.
 */
package com.privomex.age.verification.ui.mitid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privomex.age.verification.ui.AgeVerificationResult
import com.privomex.pie2.components.PieSpinner
import com.privomex.pie2.components.SpinnerSize
import com.privomex.pie2.components.ThirdPartyButtonVariant
import ageverification.AgeVerificationError as AgeVerificationErrorType
import app.theme.JetBridgeTheme
import com.renvalio.app.R
import app.theme3.AppTheme

@Composable
internal fun MitIdAgeVerificationSuccessLayout(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PieSpinner(size = SpinnerSize.ExtraLarge, variant = ThirdPartyButtonVariant.Brand)
        Spacer(modifier = Modifier.height(AppTheme.spacings.contentSpacing))
        Text(
            text = stringResource(id = R.string.age_verification_mitid_status_handling_in_progress),
            color = AppTheme.colors.contentText,
            style = AppTheme.typography.bodyText
        )
    }
}

@Composable
private fun MitIdAgeVerificationSuccessLayoutPreview() {
    JetBridgeTheme(userInfo = true, systemInDarkTheme = true) {
        MitIdAgeVerificationSuccessLayout()
    }
}

@Composable
fun MitIdAgeVerificationSuccessScreen(
    exchangeCode: String,
    onCloseScreen: (AgeVerificationResult) -> Unit,
    mitIdAgeVerificationViewModel: MitIdAgeVerificationViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsState triggers recomposition on each new state, and the new value restarts the
    // effect below.
    val uiState by mitIdAgeVerificationViewModel.uiState.collectAsState()

    // Keyed on Unit, so the code is submitted once when the screen enters composition, not again
    // on later recompositions.
    LaunchedEffect(Unit) {
        mitIdAgeVerificationViewModel.submitVerificationCode(exchangeCode)
    }

    // Restarts only when the state changes by equality, so a new state equal to the previous one
    // does not call onCloseScreen a second time.
    LaunchedEffect(uiState) {
        when (val state = uiState) {
            is MitIdAgeVerificationState.VerificationFinished -> {
                onCloseScreen(AgeVerificationResult.Finished(isVerified = state.isVerified))
            }

            is MitIdAgeVerificationState.ExchangeCodeError,
            is MitIdAgeVerificationState.UnknownError,
                -> {
                // Both failures map to the same generic error. Consent and URL-fetch errors are
                // not handled here, so they leave the spinner showing.
                onCloseScreen(AgeVerificationResult.Error(AgeVerificationErrorType.GENERIC_ERROR))
            }

            else -> Unit
        }
    }
    MitIdAgeVerificationSuccessLayout(modifier = modifier)
}

/*
 * Keeps composable lambdas as object properties, so each is built once and reused. surfaceLambda
 * renders the private form lambda as the content of a Material 3 Surface.
 */
package app.authorization.completeaccount

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.renvalio.authorization.ui.compose.completeaccount.AccountInformationForm

internal object AccountInformationFormSingletons {
    /**
     * Turns on the phone number and marketing consent sections; every other UiState field keeps
     * its default, so the text fields start empty.
     */
    private val accountInformationFormLambda: @Composable () -> Unit = {
        AccountInformationForm(
            uiState = UiState(
                shouldDisplayPhoneNumber = true,
                shouldDisplayMarketingConsent = true,
            ),
            modifier = Modifier,
        )
    }
    val surfaceLambda: @Composable () -> Unit = {
        Surface(
            content = accountInformationFormLambda,
        )
    }
}

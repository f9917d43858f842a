/*
 * Holds fixed composable lambdas that render the full MfaHelpScreenContent inside a Material
 * Surface. The state has the FAQ available, with a placeholder email and no-op handlers for the
 * FAQ, dismiss, login-another-way and back callbacks.
 */
package mfa.help.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.renvalio.authorization.ui.compose.mfa.help.MfaHelpScreenContent

object MfaHelpScreenSingletons {
    private val surfaceContentLambda: @Composable () -> Unit = @Composable {
        MfaHelpScreenContent(
            uiState = MfaHelpUiState(
                isFaqAvailable = true,
            ),
            emailAddress = "hello@test.com",
            onFaqClick = {},
            onDismissClick = {},
            onLoginAnotherWayClick = {},
            onBackClick = {},
        )
    }

    /**
     * This is the only public member. Callers invoke it to draw the Surface-wrapped screen.
     */
    val helpScreenContentLambda: @Composable () -> Unit = @Composable {
        Surface {
            surfaceContentLambda()
        }
    }
}

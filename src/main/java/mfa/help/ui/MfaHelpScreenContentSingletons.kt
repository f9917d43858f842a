/*
 * Holds fixed composable lambdas that render MfaHelpContent inside a Material Surface. The state
 * has the FAQ unavailable, with a placeholder email and a no-op link handler.
 */
package mfa.help.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object MfaHelpScreenContentSingletons {
    private val surfaceContentLambda: @Composable () -> Unit = @Composable {
        MfaHelpContent(
            uiState = MfaHelpUiState(
                isFaqAvailable = false,
            ),
            emailAddress = "test@test.com",
            onFaqLinkClick = {},
        )
    }

    /**
     * This is the public entry point. The Surface provides the themed background around the
     * private lambda.
     */
    val helpContentLambda: @Composable () -> Unit = @Composable {
        Surface {
            surfaceContentLambda()
        }
    }
}

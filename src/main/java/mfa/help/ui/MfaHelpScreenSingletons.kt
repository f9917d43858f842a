package mfa.help.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.renvalio.authorization.ui.compose.mfa.help.showMfaHelpContent

/**
 * Same pattern, but with the FAQ available and all four option callbacks as no-ops.
 */
object MfaHelpScreenSingletons {
    private val surfaceContentLambda: @Composable () -> Unit = @Composable {
        showMfaHelpContent(
            state = MfaHelpUiState(
                isFaqAvailable = true,
            ),
            email = "hello@test.com",
            onFirstOptionClick = {},
            onSecondOptionClick = {},
            onThirdOptionClick = {},
            onFourthOptionClick = {},
        )
    }

    val helpScreenContentLambda: @Composable () -> Unit = @Composable {
        Surface {
            surfaceContentLambda()
        }
    }
}

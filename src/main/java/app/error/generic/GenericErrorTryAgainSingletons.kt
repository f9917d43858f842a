/*
 * Holds preview content: a Surface around GenericErrorTryAgain, sized to fill and padded with
 * theme spacing, whose reload does nothing.
 */
package app.error.generic

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme3.JetThemeValues

internal object GenericErrorTryAgainSingletons {
    /**
     * tryAgainContent is declared below this property but is read only when the lambda runs, and
     * by then both properties are initialized.
     */
    val tryAgainSurfaceLambda: @Composable () -> Unit =
        {
            Surface(
                content = tryAgainContent,
            )
        }
    private val tryAgainContent: @Composable () -> Unit =
        {
            GenericErrorTryAgain(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(JetThemeValues.spacings.contentSpacing),
                reload = {},
            )
        }
}

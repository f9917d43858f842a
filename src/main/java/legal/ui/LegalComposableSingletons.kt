/*
 * Holds one composable lambda that shows the default legal items with a no-op callback.
 */
package legal.ui

import androidx.compose.runtime.Composable

internal object LegalComposableSingletons {
    val legalListLambda: @Composable () -> Unit = {
        LegalListScreen(getDefaultLegalItems()) { }
    }
}

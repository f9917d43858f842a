/*
 * Keeps one shared lambda instance that draws MfaScreenLoading.
 */
package mfa.ui

import androidx.compose.runtime.Composable

internal object MfaScreenSingletons {
    val mfaScreenLoadingLambda: @Composable () -> Unit = {
        MfaScreenLoading()
    }
}

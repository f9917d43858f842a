/*
 * Holds composable lambdas that show the consent layout in its non-loading state, with
 * surfaceLambda wrapping that same layout in a Material 3 Surface.
 */
package com.privomex.age.verification.ui.mitid

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal object ConsentLayoutComposables {
    val surfaceLambda: @Composable () -> Unit = {
        Surface(content = consentLayoutLambda)
    }

    val consentLayoutLambda: @Composable () -> Unit = {
        MitIdAgeVerificationConsentLayout(
            isLoading = false,
        )
    }
}

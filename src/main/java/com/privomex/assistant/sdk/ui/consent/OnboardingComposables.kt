/*
 * Two onboarding content lambdas, primary and secondary, that both render nothing.
 */
package com.privomex.assistant.sdk.ui.consent

import androidx.compose.runtime.Composable

object OnboardingComposables {
    val onboardingPrimaryContent: @Composable () -> Unit = {
        // No-op
    }
    val onboardingSecondaryContent: @Composable () -> Unit = {
        // No-op
    }
}

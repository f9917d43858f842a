/*
 * Holds one fixed composable lambda that renders AgeVerificationPassedRow in its enabled, passed
 * state, with hard-coded English title, description and photo ID warning text.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable

object AgeVerificationPassedRowSingletons {
    val content: @Composable () -> Unit = @Composable {
        AgeVerificationPassedRow(
            title = "Age verification",
            description = "Verification was successful",
            warningMessage = "Have your valid photo ID ready. The courier can only deliver if you have valid photo ID that matches the name and date entered at checkout.",
            enabled = true,
        )
    }
}

/*
 * Holds one composable lambda, created once with the object, that renders
 * AgeVerificationRequiredRow with a fixed title, description and enabled state.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable

object ComposableSingletonsAgeVerificationRequiredRowKt {
    val ageVerificationRequiredRowLambda = 
        @Composable
        {
            AgeVerificationRequiredRow(title = "Age verification", description = "Verify your age via MitID", enabled = true)
        }

}

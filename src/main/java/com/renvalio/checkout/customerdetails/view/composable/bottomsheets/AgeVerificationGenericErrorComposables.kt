/*
 * Holds a composable lambda that calls GenericErrorBottomSheet with no arguments, so it can be
 * passed as content.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable

object AgeVerificationGenericErrorComposables {
    val genericErrorLambda: @Composable () -> Unit = {
        GenericErrorBottomSheet()
    }
}

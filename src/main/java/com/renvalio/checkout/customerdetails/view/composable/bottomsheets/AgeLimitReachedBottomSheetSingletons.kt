/*
 * Holds one shared composable lambda that draws AgeVerificationLimitReachedErrorBottomSheet with
 * no arguments, built once per object.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable

internal object AgeLimitReachedBottomSheetSingletons {
    /**
     * Lambda for AgeVerificationLimitReachedErrorBottomSheet.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        AgeVerificationLimitReachedErrorBottomSheet()
    }
}

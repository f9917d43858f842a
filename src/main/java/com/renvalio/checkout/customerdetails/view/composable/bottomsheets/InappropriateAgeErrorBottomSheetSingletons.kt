/*
 * Holds one shared composable lambda that draws InappropriateAgeErrorBottomSheet with no
 * arguments, built once per object.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable

internal object InappropriateAgeErrorBottomSheetSingletons {
    /**
     * Lambda for InappropriateAgeErrorBottomSheet.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        InappropriateAgeErrorBottomSheet()
    }
}

/*
 * Holds two preview composables that render MapValidationBottomSheet with do-nothing cancel,
 * confirm and info callbacks, differing only in whether the skip button is shown.
 */
package com.renvalio.location.mapvalidation.composable

import androidx.compose.runtime.Composable

/** Preview content for the map validation bottom sheet, built with no-op callbacks. */
object MapValidationBottomSheetSingletons {
    /**
     * Passes no showSkipButton, so the sheet's default applies.
     */
    val lambda1: @Composable () -> Unit = {
        fun onNoOpFirst() {}
        fun onNoOpSecond() {}
        fun onNoOpThird() {}
        MapValidationBottomSheet(
            onCancelButtonClicked = ::onNoOpFirst,
            onConfirmButtonClicked = ::onNoOpSecond,
            onInfoButtonClicked = ::onNoOpThird,
        )
    }

    /**
     * Same as lambda1 but with showSkipButton set to true.
     */
    val lambda2: @Composable () -> Unit = {
        fun onNoOpFourth() {}
        fun onNoOpFifth() {}
        fun onNoOpSixth() {}
        MapValidationBottomSheet(
            onCancelButtonClicked = ::onNoOpFourth,
            onConfirmButtonClicked = ::onNoOpFifth,
            onInfoButtonClicked = ::onNoOpSixth,
            showSkipButton = true,
        )
    }
}

package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable

object SmallOrderFeeInfoBottomSheetPreviews {
    /**
     * feeAmount is passed as an already formatted display string.
     */
    val previewLambda: @Composable () -> Unit = {
        SmallOrderFeeInfoBottomSheet(
            feeAmount = "10$"
        )
    }
}

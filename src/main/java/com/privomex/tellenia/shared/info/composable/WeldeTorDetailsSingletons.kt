package com.privomex.tellenia.shared.info.composable

import androidx.compose.runtime.Composable

import com.privomex.widgets.legacy.ui.SheetValue
import com.privomex.widgets.legacy.ui.rememberBottomSheetModalState

object WeldeTorDetailsSingletons {

    /**
     * Sample data for previews: 20 stamps with fixed prize and discount strings.
     */
    val previewContent: @Composable () -> Unit = @Composable {
        // The sheet starts at FitContent, so the preview opens unexpanded.
        val sheetState = rememberBottomSheetModalState(
            initialDetent = SheetValue.FitContent
        )
        WeldeTorDetails(
            modalState = sheetState,
            previewData = WeldeTorShowcaseData(
                totalStampCount = 20,
                prizeValue = "₴90.00",
                totalDiscount = "₴9.00"
            ),
            onShowsWeldeTorDetailsChanged = {},
            onContextCreated = {},
        )
    }
}

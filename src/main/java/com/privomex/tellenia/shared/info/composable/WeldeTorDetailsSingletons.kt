/*
 * Defines a preview lambda that remembers a bottom sheet state opening at the fit-content detent
 * and renders WeldeTorDetails with fixed sample showcase values and no-op click handlers.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.runtime.Composable

import com.privomex.widgets.legacy.ui.SheetValue
import com.privomex.widgets.legacy.ui.rememberBottomSheetModalState

object WeldeTorDetailsSingletons {

    val previewContent: @Composable () -> Unit = @Composable {
        // The state is remembered inside the lambda, so the lambda must be invoked from a
        // composition.
        val sheetState = rememberBottomSheetModalState(
            initialDetent = SheetValue.FitContent
        )
        WeldeTorDetails(
            bottomSheetModalState = sheetState,
            showcaseData = WeldeTorShowcaseData(
                percentage = 20,
                orderTotal = "₴90.00",
                discountValue = "₴9.00"
            ),
            onViewMoreClicked = {},
            onTermsAndConditionsClicked = {},
        )
    }
}

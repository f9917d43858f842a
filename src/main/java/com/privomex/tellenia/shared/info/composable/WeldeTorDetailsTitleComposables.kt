/*
 * Holds two header lambdas, each building its own bottom sheet state that starts at FitContent, so
 * the two headers share no sheet state.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.privomex.widgets.legacy.ui.SheetValue
import com.privomex.widgets.legacy.ui.rememberBottomSheetModalState

internal object WeldeTorDetailsTitleComposables {
    /**
     * Only the expanded header also gets a coroutine scope tied to this composition.
     */
    val lambdaTitleExpandedContent: @Composable () -> Unit = {
        WeldeTorDetailsExpandedHeader(
                rememberBottomSheetModalState(SheetValue.FitContent),
                rememberCoroutineScope()
        )
    }

    val lambdaTitleUnexpandedContent: @Composable () -> Unit = {
        WeldeTorDetailsUnexpandedHeader(
                rememberBottomSheetModalState(SheetValue.FitContent)
        )
    }
}

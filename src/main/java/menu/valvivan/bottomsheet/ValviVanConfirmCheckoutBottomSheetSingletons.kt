/*
 * Builds composable lambdas for previewing the checkout confirmation sheet, and a content slot
 * that shows AgeVerificationDialog. getPreviewContent returns a ModalBottomSheetLayout that starts
 * expanded and hosts ValviVanConfirmCheckoutContent. getContentLambda returns the dialog lambda.
 * The file-level opt-in covers the experimental Material sheet APIs.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package menu.valvivan.bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import theme.JetTheme

object ValviVanConfirmCheckoutBottomSheetSingletons {

    @Suppress("EmptyFunctionBlock")
    private fun onCancelClicked() {
        // No-op callback
    }

    @Suppress("EmptyFunctionBlock")
    private fun onConfirmClicked() {
        // No-op callback
    }

    private var contentLambdaBody: @Composable () -> Unit = {
        AgeVerificationDialog()
    }

    /**
     * Both callbacks route to the empty functions above, so button taps in this sheet do nothing.
     */
    private var sheetLayoutBody: @Composable ColumnScope.() -> Unit = {
        ValviVanConfirmCheckoutContent(
            { onCancelClicked() },
            { onConfirmClicked() },
            true
        )
    }

    private var previewContentBody: @Composable () -> Unit = {}

    /**
     * The sheet state is remembered as Expanded so the sheet is open on first composition. The
     * empty previewContentBody leaves the area behind it blank, and the bottom corners are zeroed
     * so the sheet meets the screen edge.
     */
    private var previewContentLambda: @Composable () -> Unit = {
        val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)
        ModalBottomSheetLayout(
            sheetContent = sheetLayoutBody,
            sheetState = sheetState,
            sheetShape = JetTheme.shapes.sheet.copy(
                bottomStart = CornerSize(0.dp),
                bottomEnd = CornerSize(0.dp)
            ),
            sheetBackgroundColor = JetTheme.colors.sheetBackground,
            content = previewContentBody
        )
    }

    fun getPreviewContent(): @Composable () -> Unit = previewContentLambda

    fun getContentLambda(): @Composable () -> Unit = contentLambdaBody
}

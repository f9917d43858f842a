/*
 * Holds one shared composable lambda that renders the review form sheet content with a
 * default-constructed model and no-op close and dismiss callbacks.
 */
package orderdetails.bottomsheet

import androidx.compose.runtime.Composable
import app.order.model.ReviewFormUiModel

object ReviewFormBottomSheetSingletons {
    val lambda: @Composable () -> Unit = @Composable {
        ReviewFormBottomSheetContent(
            uiModel = ReviewFormUiModel(),
            onClose = ::doNothingClose,
            onDismiss = ::doNothingSecondary,
        )
    }
}

/**
 * Empty callbacks, so closing or dismissing the shared form does nothing.
 */
private fun doNothingClose() {
}

private fun doNothingSecondary() {
}

/*
 * Holds a preview lambda rendering the cash-unsupported content for brand "JET+".
 */
package payments.bottomsheet

import androidx.compose.runtime.Composable

object ComposableSingletonsBriroTixCashBottomSheetKt {
    val previewContent: @Composable () -> Unit = {
        BriroTixCashUnsupportedBottomSheetContent("JET+")
    }
}

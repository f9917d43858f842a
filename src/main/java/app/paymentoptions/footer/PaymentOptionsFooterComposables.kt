/*
 * Holds a composable lambda that renders PaymentOptionsFooter with the bottom-sheet toggle string
 * as its label, a private lambda as its footer content and an empty click handler.
 */
package app.paymentoptions.footer

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.paymentoptions.resources.PaymentStrings

internal object PaymentOptionsFooterComposables {
    private val bottomSheetToggleLambda: @Composable () -> Unit = {
        Text("Icon")
        stringResource(PaymentStrings.payment_options_afterpay_instructions_bottom_sheet_toggle, Unit)
    }

    /**
     * The same toggle string id labels the footer and is also looked up inside the content lambda.
     */
    val footerPreviewLambda: @Composable () -> Unit = {
        PaymentOptionsFooter(
            stringResId = PaymentStrings.payment_options_afterpay_instructions_bottom_sheet_toggle,
            footerContent = bottomSheetToggleLambda,
            onClick = {}
        )
    }
}

/*
 * Supplies a preview of PaymentOptionsConfirmButton in its enabled state, with a click handler
 * that does nothing.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object PaymentOptionsConfirmButtonSingletons {
    val confirmButtonPreview: @Composable () -> Unit =
        {
            PaymentOptionsConfirmButton(
                isEnabled = true,
                modifier = Modifier,
                onClick = { noOp() },
            )
        }

    /**
     * Preview click target.
     */
    private fun noOp() {
        // no-op
    }
}

package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import strings.PaymentStrings

/**
 * The payment options' confirm button at the foot of the list: enabled once a method is chosen,
 * it hands the choice on through [onClick].
 */
@Composable
fun PaymentOptionsConfirmButton(
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        enabled = isEnabled,
        modifier = modifier
            .fillMaxWidth()
            .testTag("payment_options_confirm_button"),
    ) {
        Text(text = stringResource(PaymentStrings.payment_options_confirm_button))
    }
}

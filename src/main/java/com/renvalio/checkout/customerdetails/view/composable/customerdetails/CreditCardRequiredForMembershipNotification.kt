/*
 * Shows a warning-tone notification whose text comes from a formatted string resource, with the
 * given name filled into both of its format arguments.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import payment.PaymentStrings
import app.ui.StyledString

@Composable
internal fun CreditCardRequiredForMembershipNotification(bradNameFormatter: String, modifier: Modifier = Modifier) {

    // The same value is passed for both format arguments, so the resource's two placeholders show
    // the same name.
    val jetNotificationText = StyledString(
        stringResource(
            PaymentStrings.payment_options_jet_plus_subscription_card_required_payment_method_update_notification,
            bradNameFormatter,
            bradNameFormatter
        )
    )

    // The test tag is chained onto the caller's modifier, so the caller's modifiers apply first.
    PieNotification(
        text = jetNotificationText,
        variant = StatusTone.Warning,
        modifier = modifier.testTag("jet_plus_card_required_notification_tag"),
        icon = null
    )
}

@Composable
private fun BriroTixCardRequiredNotificationPreview() {
    CreditCardRequiredForMembershipNotification("Acme+")
}

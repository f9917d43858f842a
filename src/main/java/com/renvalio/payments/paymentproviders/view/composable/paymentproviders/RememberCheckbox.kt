/*
 * Renders a labelled tri-state checkbox for saving payment details and exposes it as a plain
 * boolean. The caller owns the state: true maps to Checked, false to Unchecked, and a click
 * reports the negated value back through the callback.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import app.preview.CampaignPreview
import app.preview.CampaignPreviewProvider
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import com.privomex.pie2.components.CheckState
import com.privomex.pie2.components.PieTriStateCheckbox
import com.privomex.pie2.components.RadioLabel

import paymentresources.PaymentStrings

@Composable
fun RememberCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit),
    modifier: Modifier = Modifier,
) {
    // Only Checked or Unchecked is ever passed, so the indeterminate state never appears.
    PieTriStateCheckbox(
        label = RadioLabel.TextLabel(
            stringResource(id = PaymentStrings.checkout_details_select_payment_saved_details_checkbox),
        ),
        modifier = modifier.background(JetThemeValues.colors.checkboxBackground),
        onClick = remember(onCheckedChange, checked) { { onCheckedChange(!checked) } },
        state = if (checked) CheckState.Checked else CheckState.Unchecked,
    )
}

@Preview
@Composable
private fun RememberCheckboxPreview(
    @PreviewParameter(CampaignPreviewProvider::class) campaignPreview: CampaignPreview,
) {
    JetBridgeTheme(true) {
    }
}

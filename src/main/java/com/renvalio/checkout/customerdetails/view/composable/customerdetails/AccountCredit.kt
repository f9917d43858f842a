/*
 * Renders the checkout's account credit row: an icon, a label, an optional formatted balance and a
 * switch. Each element shimmers as a placeholder while LocalIsLoading is true. Whether the row is
 * usable is worked out from the DisplayCustomerDetails passed in. The caller owns the checked
 * state and passes it back as isChecked. Taps report through onToggle with true as the second
 * argument, while the one-time effect at the end sends onToggle(true, false).
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.checkout.DisplayCustomerDetails
import app.haptics.HapticPattern
import app.haptics2.ViewHapticHelper
import app.theme.JetBridgeTheme
import com.renvalio.app.R.string as StringRes
import coil3.request.ImageRequest
import coil3.size.Size
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.renvalio.checkout.customerdetails.view.composable.utils.CheckoutComposeDefaults
import app.preview5.CheckoutStatePreviewProvider
import drawables.PieIconIds
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.theme3.JetThemeValues

/**
 * In onToggle, the first argument is the new switch state and the second is true for a user tap
 * and false for the automatic switch-on.
 */
@Composable
internal fun AccountCredit(
    displayCustomerDetails: DisplayCustomerDetails,
    isChecked: Boolean,
    modifier: Modifier = Modifier,
    onToggle: (Boolean, Boolean) -> Unit = { _, _ -> },
) {
    val context = LocalContext.current
    val view = LocalView.current
    val displayAccountCredit = displayCustomerDetails.displayAccountCredit
    val checkoutComponentsEnabled = displayCustomerDetails.isCheckoutEnabled
    // All four conditions must hold: checkout is enabled, credit exists, the payment is online or
    // paymentType is empty, and the subscription is not already covered by credit. For example, a
    // non-online payment with a non-empty paymentType disables the row even when credit exists.
    val isEnabled = checkoutComponentsEnabled && displayAccountCredit.hasAccountCredit &&
        displayCustomerDetails.displayPaymentSelection.let { paymentMethodSelection ->
            paymentMethodSelection.isOnlinePayment ||
                (paymentMethodSelection.paymentType.isEmpty())
        } && !displayCustomerDetails.isSubscriptionCoveredByAccCredit
    // Loading payment options disables only the switch. isEnabled stays true, so the label keeps
    // its enabled colour.
    val enableSwitch = isEnabled && !displayCustomerDetails.isLoadingPaymentOptions
    // The switch shows on only if the row is usable, the data marks credit as applied, and the
    // caller's isChecked is true. For example, isChecked true with accountCreditApplied false
    // shows it off.
    val checked = isEnabled && displayAccountCredit.accountCreditApplied && isChecked
    // Plays a soft haptic before forwarding, and always passes true as the user-initiated flag.
    val onCheckedChange = { _checked: Boolean ->
        ViewHapticHelper.playPattern(
            view,
            HapticPattern.Soft,
            "AccountCredit.Toggle $_checked",
        )
        onToggle(_checked, true)
    }

    // The request loads at original size. The icon is drawn from it, with resId passed alongside.
    val iconPainted = ImageRequest
        .Builder(context)
        .data(displayAccountCredit.accountCreditIconUrl)
        .size(Size.ORIGINAL)
        .build()
    // Label and balance follow isEnabled, so they dim whenever the row is unusable.
    val labelColor = CheckoutComposeDefaults.getDefaultColor(isEnabled)
    // The icon tint follows only checkoutComponentsEnabled, so the icon keeps its default tint
    // when credit is unusable but checkout is enabled.
    val iconColor = CheckoutComposeDefaults.getDefaultColor(checkoutComponentsEnabled, JetThemeValues.colors.iconDefault)
    Row(
        modifier = modifier
            .padding(top = JetThemeValues.spacings.small),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconCheckout(
            modifier = Modifier
                .padding(end = JetThemeValues.spacings.small)
                .placeholder(LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer())
                .testTag(TAG_ACCOUNT_CREDIT_ICON),
            request = iconPainted,
            resId = PieIconIds.ic_pie_payment_card_account_credit_filled,
            tint = iconColor,
            width = 32.dp,
            height = 24.dp,
        )
        // weight(1f) takes the remaining width, which keeps the switch at the row's end.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(id = StringRes.checkout_details_account_credit_label),
                modifier = Modifier
                    .placeholder(LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer())
                    .padding(end = JetThemeValues.spacings.medium)
                    .testTag(TAG_ACCOUNT_CREDIT_TEXT),
                color = labelColor,
                style = JetThemeValues.typography.titleMedium,
            )
            // The balance text is omitted entirely when the formatted amount is empty.
            if (displayAccountCredit.accountCreditFormatted.isNotEmpty()) {
                Text(
                    text = displayAccountCredit.accountCreditFormatted,
                    modifier = Modifier
                        .placeholder(LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer())
                        .weight(1f)
                        .testTag(TAG_ACCOUNT_CREDIT_BALANCE),
                    color = labelColor,
                    style = JetThemeValues.typography.bodyMedium,
                )
            }
        }
        // The switch reuses the label string as its label.
        CheckoutSwitch(
            label = stringResource(id = StringRes.checkout_details_account_credit_label),
            isEnabled = enableSwitch,
            isOn = checked,
            onToggle = onCheckedChange,
            modifier = Modifier
                .placeholder(LocalIsLoading.current, highlight = PlaceholderHighlight.shimmer())
                .testTag(TAG_ACCOUNT_CREDIT_SWITCH),
        )
    }
    // Runs once on first composition: switches the credit on when it can be used.
    LaunchedEffect(key1 = Unit, block = {
        if (isEnabled) onToggle(true, false)
    })
}
/**
 * Renders each provided checkout state in the dark theme. isChecked is false here, so the switch
 * always shows off.
 */
@Composable
private fun AccountCreditPreview(
    @PreviewParameter(provider = CheckoutStatePreviewProvider::class)
    displayCustomerDetails: DisplayCustomerDetails,
) {
    JetBridgeTheme(systemInDarkTheme = true) {
        AccountCredit(
            displayCustomerDetails = displayCustomerDetails,
            isChecked = false,
        )
    }
}

/**
 * Test tags let UI tests find the icon, label, balance and switch.
 */
private const val TAG_ACCOUNT_CREDIT_ICON = "icon_account_credit_tag"
private const val TAG_ACCOUNT_CREDIT_TEXT = "text_account_credit_tag"
private const val TAG_ACCOUNT_CREDIT_BALANCE = "text_account_credit_balance_tag"
private const val TAG_ACCOUNT_CREDIT_SWITCH = "switch_account_credit_tag"

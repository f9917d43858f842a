/*
 * Renders the checkout's final action. It shows either a pay button for a specific payment method
 * or a generic order-and-pay button, chosen from the basket total and the selected payment type in
 * DisplayCustomerDetails. PaymentButtons maps the lowercased type to a ClientDto for the dedicated
 * button. Both buttons are wrapped by PaymentButtonContainer for fading and styled by
 * buttonModifier for width, placeholder shimmer, semantics and test tag. Each click reports the
 * selected method, plus whether payment is required, through onPaymentSelected, and both buttons
 * show a loading state while checkout is not enabled.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.google.accompanist.placeholder.PlaceholderHighlight

import com.renvalio.app.R.string as StringRes

import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.renvalio.checkout.customerdetails.view.composable.utils.ClientDto

import shapes.AppShapes

import app.checkout.DisplayCustomerDetails
import app.checkout.PaymentMethod2 as PaymentMethod

import app.preview5.CheckoutStatePreviewProvider

import app.theme.JetBridgeTheme

import paybutton.LanraLiaButton

import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

@Composable
fun PaymentButtons(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    onPaymentSelected: (String, Boolean) -> Unit = { _, _ -> }
) {
    // One fade-in/fade-out pair is created per composition and shared by both containers.
    val animEnter = fadeIn()
    val animExit = fadeOut()
    // An exact comparison: only a total of exactly 0.0 counts as nothing to pay, so 0.01 still
    // requires payment.
    val isZeroTotal = displayCustomerDetails.displayBasketBreakdown.totalToPay == 0.0
    val isPaymentRequired = !isZeroTotal
    // Lowercased before matching, so a method is recognised only when its PaymentMethod value
    // equals the lowercased type.
    val selectedPaymentMethod = displayCustomerDetails.displayPaymentSelection.paymentType.lowercase()
    // Holds the same six values that the when below maps to a non-null client. The order button is
    // therefore hidden exactly when the dedicated button is shown.
    val payButtonMethods = setOf(
        PaymentMethod.PAY_PAL.value,
        PaymentMethod.PAY_PAL_BRAINTREE.value,
        PaymentMethod.GOOGLE_PAY.value,
        PaymentMethod.AMAZON_PAY.value,
        PaymentMethod.OPEN_BANKING.value,
        PaymentMethod.AFTERPAY.value
    )
    // Keyed on the selected method, so the mapping is redone only when the selection changes. Both
    // PayPal variants share one client.
    val clientDto = remember(selectedPaymentMethod) {
        when (selectedPaymentMethod) {
            PaymentMethod.PAY_PAL.value,
            PaymentMethod.PAY_PAL_BRAINTREE.value -> ClientDto.PAYPAL

            PaymentMethod.GOOGLE_PAY.value -> ClientDto.GPAY
            PaymentMethod.AMAZON_PAY.value -> ClientDto.AMAZON_PAY
            PaymentMethod.OPEN_BANKING.value -> ClientDto.OPEN_BANKING
            PaymentMethod.AFTERPAY.value -> ClientDto.AFTERPAY
            else -> null
        }
    }
    // A zero total skips the dedicated button. Together with the visibility rule below, exactly
    // one of the two buttons is present in any state.
    if (isPaymentRequired && clientDto != null) {
        JetBridgeTheme {
            PaymentButtonContainer(
                enter = animEnter,
                exit = animExit,
                modifier = modifier
            ) {
                val uiModel = clientDto.toPayButtonUiModel()
                LanraLiaButton(
                    data = uiModel,
                    onClick = {
                        onPaymentSelected(selectedPaymentMethod, true)
                    },
                    modifier = Modifier.buttonModifier(
                        clientDto.testTag,
                        getContentDescription(selectedPaymentMethod)
                    ),
                    loading = !displayCustomerDetails.isCheckoutEnabled,
                    enabled = displayCustomerDetails.isCheckoutEnabled,
                )
            }
        }
    }
    // The order button shows when the selected method has no dedicated pay button, or nothing is to be paid
    PaymentButtonContainer(
        enter = animEnter,
        exit = animExit,
        modifier = modifier,
        visible = !payButtonMethods.contains(selectedPaymentMethod) || isZeroTotal
    ) {
        PieButton(
            label = stringResource(StringRes.customer_details_form_disclaimer_orderpay_button_label),
            onClick = {
                onPaymentSelected(selectedPaymentMethod, isPaymentRequired)
            },
            variant = ButtonVariant2.Primary,
            modifier = Modifier.buttonModifier("button_order_and_pay_tag", ""),
            size = ComponentSize2.Large,
            toggleState = if (displayCustomerDetails.isCheckoutEnabled) {
                LoadableToggleState.Enabled
            } else {
                LoadableToggleState.Loading()
            },
            width = WidthMode.Fluid,
        )
    }
}

@Composable
private fun getContentDescription(paymentMethod: String): String =
    when (paymentMethod) {
        PaymentMethod.PAY_PAL.value -> stringResource(StringRes.checkout_details_content_description_pay_pal_button)
        PaymentMethod.GOOGLE_PAY.value -> stringResource(StringRes.checkout_details_content_description_google_pay_button)
        PaymentMethod.AMAZON_PAY.value -> stringResource(StringRes.checkout_details_content_description_amazon_pay_button)
        PaymentMethod.OPEN_BANKING.value -> stringResource(StringRes.customer_details_content_description_open_banking_button)
        else -> ""
    }

@Composable
private fun PaymentButtonContainer(
    enter: EnterTransition,
    exit: ExitTransition,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    content: @Composable () -> Unit,
) {
    // The enter and exit transitions run only when visible changes while composed. The dedicated
    // button keeps the default true, so only the order button fades on toggling.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enter,
        exit = exit,
    ) {
        RowDetails(content = content)
    }
}

/**
 * LocalShowPlaceholder is read from the composition, so an ancestor providing true covers the
 * button with a shimmering placeholder in a 32.dp shape.
 */
@Composable
private fun Modifier.buttonModifier(testTag: String, contentDescription: String): Modifier = fillMaxWidth()
    .placeholder(
        visible = LocalShowPlaceholder.current,
        shape = AppShapes.shapeOf(32.dp),
        highlight = PlaceholderHighlight.shimmer(),
    )
    .semantics {
        // Overwrites the semantics description with the given text, which is empty for the order
        // button and for methods without a string.
        this.contentDescription = contentDescription
    }
    .testTag(testTag)


@Composable
private fun PaymentButtonsPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) state: DisplayCustomerDetails
) {
    // Previews with states from CheckoutStatePreviewProvider and a callback that ignores clicks.
    JetBridgeTheme(true) {
        PaymentButtons(
            displayCustomerDetails = state,
            onPaymentSelected = { _, _ -> }
        )
    }
}

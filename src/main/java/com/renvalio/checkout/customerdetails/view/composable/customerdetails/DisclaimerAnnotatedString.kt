/*
 * Builds the checkout disclaimer as an AnnotatedString, with one of three layouts picked from the
 * selected payment type. Each helper appends its pieces in order to one shared
 * AnnotatedString.Builder, so the call order sets the final text. Links are underlined spans
 * wrapped in a string annotation whose tag and value are the same constant, so a click handler can
 * find the link by tag. The pay button label is bolded inside the opening sentence. Every helper
 * reads stringResource, so all of them must run during composition.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.checkout.DisplayCustomerDetails
import app.checkout.PaymentMethod2 as PaymentMethod
import com.renvalio.app.R.string as StringRes

/**
 * Appends the shared payments opening (which closes its own sentence), then the Afterpay sentence
 * with its terms link, ending with a period.
 */
@Composable
private fun AppendAfterPayDisclaimer(
    builder: AnnotatedString.Builder,
    payButtonLabel: String,
    isPartnerTermsEnabled: Boolean,
) {
    TermsTopCommonPart(builder, payButtonLabel, isPartnerTermsEnabled)
    builder.append(" ")
    builder.append(stringResource(StringRes.customer_details_form_afterpay_disclaimer_1))
    builder.append(" ")
    AppendClickableText(
        builder,
        stringResource(StringRes.customer_details_form_afterpay_disclaimer_2),
        "TAG_AFTERPAY_TERMS_URL",
    )
    builder.append(".")
}

@Composable
private fun AppendBoldText(
    builder: AnnotatedString.Builder,
    text: String,
) {
    // withStyle pushes the bold style before the append and pops it after, so only this text is
    // bold.
    builder.withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
        append(text)
    }
}

@Composable
private fun AppendClickableText(
    builder: AnnotatedString.Builder,
    text: String,
    tag: String,
) {
    // The annotation is pushed before the underlined text and popped right after, so its range
    // covers exactly the link text. Without the pop, it would also cover everything appended
    // later.
    builder.pushStringAnnotation(tag = tag, annotation = tag)
    builder.withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
        append(text)
    }
    builder.pop()
}

@Composable
private fun AppendDefaultDisclaimer(
    builder: AnnotatedString.Builder,
    payButtonLabel: String,
    isPartnerTermsEnabled: Boolean,
) {
    // The pay button label is inserted in bold where the "%1$s" placeholder stands.
    val disclaimerText = stringResource(StringRes.customer_details_form_disclaimer_1).split("%1\$s")
    // Relies on the resource holding the placeholder. For example, "Tap %1$s to pay" splits into
    // "Tap " and " to pay", and the label goes between them. If the placeholder is missing, index
    // 1 does not exist.
    builder.append(disclaimerText[0])
    AppendBoldText(builder, payButtonLabel)
    builder.append(disclaimerText[1])
    builder.append(" ")
    AppendClickableText(
        builder,
        stringResource(StringRes.customer_details_form_disclaimer_2),
        "TAG_WELCOME_PAYMENT_PRIVACY_URL",
    )
    builder.append(" ")
    builder.append(stringResource(StringRes.customer_details_form_disclaimer_3))
    builder.append(" ")
    AppendClickableText(
        builder,
        stringResource(StringRes.customer_details_form_disclaimer_4),
        "TAG_WELCOME_PAYMENT_TERMS_URL",
    )
    // The partner links start with their own ". " to close this sentence. Without them, the period
    // is added here instead.
    if (isPartnerTermsEnabled) {
        ManagePartnerDisclaimerLinks(builder)
    } else {
        builder.append(".")
    }
}

@Composable
private fun AppendOpenBankingDisclaimer(
    builder: AnnotatedString.Builder,
    payButtonLabel: String,
    isPartnerTermsEnabled: Boolean,
) {
    TermsTopCommonPart(builder, payButtonLabel, isPartnerTermsEnabled)
    // A line break starts the open banking paragraph. Unlike the other layouts, it ends on the
    // privacy link with no closing period.
    builder.append("\n")
    builder.append(stringResource(StringRes.customer_details_form_open_banking_disclaimer_1))
    builder.append(" ")
    AppendClickableText(
        builder,
        stringResource(StringRes.customer_details_form_open_banking_disclaimer_2),
        "TAG_WELCOME_TRUE_LAYER_TERMS_URL",
    )
    builder.append(" ")
    builder.append(stringResource(StringRes.customer_details_form_open_banking_disclaimer_3))
    builder.append(" ")
    AppendClickableText(
        builder,
        stringResource(StringRes.customer_details_form_open_banking_disclaimer_4),
        "TAG_WELCOME_TRUE_LAYER_PRIVACY_URL",
    )
}

/**
 * Opens with ". " to end the preceding sentence, then appends the partner terms and privacy links,
 * joined by connector text.
 */
@Composable
private fun ManagePartnerDisclaimerLinks(builder: AnnotatedString.Builder) {
    builder.append(".")
    builder.append(" ")
    builder.append(stringResource(StringRes.customer_details_form_partner_payments_disclaimer_1))
    builder.append(" ")
    AppendClickableText(
        builder,
        stringResource(StringRes.customer_details_form_partner_payments_disclaimer_2),
        "TAG_PARTNER_TERMS_AND_CONDITIONS_URL",
    )
    builder.append(" ")
    // Reuses the connector resource from the payments opening as the text between the two partner
    // links.
    builder.append(stringResource(StringRes.customer_details_form_payments_disclaimer_3))
    builder.append(" ")
    AppendClickableText(
        builder,
        stringResource(StringRes.customer_details_form_partner_payments_disclaimer_3),
        "TAG_PARTNER_PRIVACY_URL",
    )
}

/**
 * Shared opening for the Afterpay and open banking layouts. It has the same shape as the default
 * opening but uses the payments_disclaimer resources.
 */
@Composable
private fun TermsTopCommonPart(
    builder: AnnotatedString.Builder,
    payButtonLabel: String,
    isPartnerTermsEnabled: Boolean,
) {
    // The pay button label is inserted in bold where the "%1$s" placeholder stands.
    val disclaimerText = stringResource(StringRes.customer_details_form_payments_disclaimer_1).split("%1\$s")
    builder.append(disclaimerText[0])
    AppendBoldText(builder, payButtonLabel)
    builder.append(disclaimerText[1])
    builder.append(" ")
    AppendClickableText(
        builder,
        stringResource(StringRes.customer_details_form_payments_disclaimer_2),
        "TAG_WELCOME_PAYMENT_PRIVACY_URL",
    )
    builder.append(" ")
    builder.append(stringResource(StringRes.customer_details_form_payments_disclaimer_3))
    builder.append(" ")
    AppendClickableText(
        builder,
        stringResource(StringRes.customer_details_form_payments_disclaimer_4),
        "TAG_WELCOME_PAYMENT_TERMS_URL",
    )
    if (isPartnerTermsEnabled) {
        ManagePartnerDisclaimerLinks(builder)
    } else {
        builder.append(".")
    }
}

@Composable
fun disclaimerAnnotatedString(displayCustomerDetails: DisplayCustomerDetails): AnnotatedString {
    val builder = AnnotatedString.Builder()
    // The lowercased payment type picks both the button label and the layout. The layout check
    // compares it with the PaymentMethod values.
    val labelValue = displayCustomerDetails.displayPaymentSelection.paymentType.lowercase()
    val payButtonLabel = getPayButtonLabel(labelValue)
    val isPartnerTermsEnabled = displayCustomerDetails.isCheckoutReweTermsOfUseEnabled

    // Open banking and Afterpay get their own layouts. Any other type, including PayPal, Google
    // Pay and Amazon Pay, uses the default layout.
    when {
        labelValue == PaymentMethod.OPEN_BANKING.value -> {
            AppendOpenBankingDisclaimer(builder = builder, payButtonLabel, isPartnerTermsEnabled)
        }
        labelValue == PaymentMethod.AFTERPAY.value -> {
            AppendAfterPayDisclaimer(builder = builder, payButtonLabel, isPartnerTermsEnabled)
        }
        else -> {
            AppendDefaultDisclaimer(builder = builder, payButtonLabel, isPartnerTermsEnabled)
        }
    }
    // Builds the immutable result. The builder is local, so each call starts from empty text.
    return builder.toAnnotatedString()
}

/**
 * Maps the lowercased payment type to the label shown on its pay button. Both PayPal variants
 * share one label, and any type not matched here gets the orderpay label.
 */
@Composable
private fun getPayButtonLabel(paymentType: String): String {
    return when {
        paymentType == PaymentMethod.PAY_PAL.value || paymentType == PaymentMethod.PAY_PAL_BRAINTREE.value -> {
            stringResource(StringRes.customer_details_form_disclaimer_paypal_button_label)
        }
        paymentType == PaymentMethod.GOOGLE_PAY.value -> {
            stringResource(StringRes.customer_details_form_disclaimer_gpay_button_label)
        }
        paymentType == PaymentMethod.AMAZON_PAY.value -> {
            stringResource(StringRes.checkout_details_content_description_amazon_pay_button)
        }
        paymentType == PaymentMethod.OPEN_BANKING.value -> {
            stringResource(StringRes.customer_details_form_disclaimer_open_banking_button_label)
        }
        paymentType == PaymentMethod.AFTERPAY.value -> {
            stringResource(StringRes.customer_details_form_disclaimer_afterpay_button_label)
        }
        else -> stringResource(StringRes.customer_details_form_disclaimer_orderpay_button_label)
    }
}

/*
 * Bundles the click callbacks for payment, TrueLayer, Afterpay and partner legal links; because it
 * is a data class, equality compares the lambda references.
 */
package com.renvalio.widgets.composable

@Suppress("LongParameterList")
internal data class PaymentClickableTextAction(
    val onPaymentTermsAndConditions: () -> Unit,
    val onPaymentPrivacyPolicy: () -> Unit,
    val onTrueLayerTermsAndConditions: () -> Unit,
    val onTrueLayerPrivacyPolicy: () -> Unit,
    val onAfterpayTerms: () -> Unit,
    val onPartnerTermsAndConditions: () -> Unit,
    val onPartnerPrivacyPolicy: () -> Unit
)

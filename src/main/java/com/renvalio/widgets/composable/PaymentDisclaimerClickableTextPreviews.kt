/*
 * Builds a composable preview of PaymentDisclaimerClickableText with sample text, a subdued
 * caption style and every link callback wired to a no-op. Each click lambda forwards to its own
 * private handler, so clicking a link in the preview does nothing. The preview reads
 * JetThemeValues, so it can only run inside composition.
 */
package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import app.theme3.JetThemeValues

/**
 * Holds only private no-op handlers and the one public preview lambda that uses them.
 */
object PaymentDisclaimerClickableTextPreviews {
    private fun onPaymentTermsAndConditionsClick() {
        // No-op for the preview
    }

    private fun onPaymentPrivacyPolicyClick() {
        // No-op for the preview
    }

    private fun onTrueLayerTermsAndConditionsClick() {
        // No-op for the preview
    }

    private fun onTrueLayerPrivacyPolicyClick() {
        // No-op for the preview
    }

    private fun onAfterpayTermsClick() {
        // No-op for the preview
    }

    private fun onPartnerTermsAndConditionsClick() {
        // No-op for the preview
    }

    private fun onPartnerPrivacyPolicyClick() {
        // No-op for the preview
    }

    /**
     * The style copies the theme caption and overrides only its color with contentSubdued. The
     * text is a plain AnnotatedString, so it has no annotations, and showIcon is set to true.
     */
    val previewLambda: @Composable () -> Unit = {
        val text = AnnotatedString("test")
        val textStyle = JetThemeValues.typography.caption.copy(
            color = JetThemeValues.colors.contentSubdued
        )
        PaymentDisclaimerClickableText(
            disclaimerAnnotatedString = text,
            style = textStyle,
            onPaymentTermsAndConditionsClicked = {
                onPaymentTermsAndConditionsClick()
            },
            onPaymentPrivacyPolicyClicked = {
                onPaymentPrivacyPolicyClick()
            },
            onTrueLayerTermsAndConditionsClicked = {
                onTrueLayerTermsAndConditionsClick()
            },
            onTrueLayerPrivacyPolicyClicked = {
                onTrueLayerPrivacyPolicyClick()
            },
            onAfterpayTermsClicked = {
                onAfterpayTermsClick()
            },
            onPartnerTermsAndConditionsClicked = {
                onPartnerTermsAndConditionsClick()
            },
            onPartnerPrivacyPolicyClicked = {
                onPartnerPrivacyPolicyClick()
            },
            showIcon = true
        )
    }
}

/*
 * Renders a disclaimer paragraph, optionally preceded by an info icon, and turns taps on tagged
 * spans of its annotated text into one of seven callbacks. The tap offset goes to
 * handleAnnotationClick, which looks up fixed annotation tags at that character and calls the
 * matching member of the action object. That object comes from rememberDebouncedAction, which
 * wraps each caller callback in invokeDebounced. All seven links share one remembered last-click
 * timestamp, so a tap on any link within 500 ms of the last accepted tap on any link is dropped.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import drawables.PieIconIds

/**
 * The caller must put string annotations with the tags checked in handleAnnotationClick on
 * disclaimerAnnotatedString; spans without those tags show as plain text and ignore taps.
 */
@Composable
public fun PaymentDisclaimerClickableText(
    disclaimerAnnotatedString: AnnotatedString,
    style: TextStyle,
    onPaymentPrivacyPolicyClicked: () -> Unit,
    onPaymentTermsAndConditionsClicked: () -> Unit,
    onTrueLayerPrivacyPolicyClicked: () -> Unit,
    onTrueLayerTermsAndConditionsClicked: () -> Unit,
    onAfterpayTermsClicked: () -> Unit,
    onPartnerTermsAndConditionsClicked: () -> Unit,
    onPartnerPrivacyPolicyClicked: () -> Unit,
    showIcon: Boolean,
    modifier: Modifier = Modifier,
) {
    // The click handler calls this wrapped object, never the raw callbacks, so every link goes
    // through the shared debounce.
    val action = rememberDebouncedAction(
        onPaymentPrivacyPolicyClicked,
        onPaymentTermsAndConditionsClicked,
        onTrueLayerPrivacyPolicyClicked,
        onTrueLayerTermsAndConditionsClicked,
        onAfterpayTermsClicked,
        onPartnerTermsAndConditionsClicked,
        onPartnerPrivacyPolicyClicked
    )

    // Top alignment keeps the icon level with the first line when the disclaimer wraps.
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        // The icon has a null content description, so it is treated as decorative. The 8 dp spacer
        // is only added with the icon, so hidden icons leave the text flush with the row start.
        if (showIcon) {
            Icon(
                painter = painterResource(PieIconIds.ic_pie_alert_info_info_circle),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = JetThemeValues.colors.iconTint,
            )
            Spacer(modifier = Modifier.size(8.dp))
        }

        // onClick gets the character offset of the tap within the text, which is all
        // handleAnnotationClick needs to find the tapped span.
        ClickableText(
            text = disclaimerAnnotatedString,
            style = style,
            onClick = { offset ->
                handleAnnotationClick(disclaimerAnnotatedString, action, offset)
            }
        )
    }
}

/**
 * Checks the seven tags in a fixed order, each with a zero-width range at the tapped offset, so
 * only annotations covering that character match, and a tap outside every tagged span calls
 * nothing. If tagged ranges overlap, each match calls its action. The first accepted one updates
 * the shared timestamp, so later matches in the same tap fall inside the 500 ms window and are
 * dropped.
 */
private fun handleAnnotationClick(
    annotatedString: AnnotatedString,
    action: PaymentClickableTextAction,
    offset: Int
) {
    annotatedString.getStringAnnotations(
        tag = "TAG_WELCOME_PAYMENT_PRIVACY_URL",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        action.onPaymentPrivacyPolicy()
    }

    annotatedString.getStringAnnotations(
        tag = "TAG_WELCOME_PAYMENT_TERMS_URL",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        action.onPaymentTermsAndConditions()
    }

    annotatedString.getStringAnnotations(
        tag = "TAG_WELCOME_TRUE_LAYER_PRIVACY_URL",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        action.onTrueLayerPrivacyPolicy()
    }

    annotatedString.getStringAnnotations(
        tag = "TAG_WELCOME_TRUE_LAYER_TERMS_URL",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        action.onTrueLayerTermsAndConditions()
    }

    annotatedString.getStringAnnotations(
        tag = "TAG_AFTERPAY_TERMS_URL",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        action.onAfterpayTerms()
    }

    annotatedString.getStringAnnotations(
        tag = "TAG_PARTNER_TERMS_AND_CONDITIONS_URL",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        action.onPartnerTermsAndConditions()
    }

    annotatedString.getStringAnnotations(
        tag = "TAG_PARTNER_PRIVACY_URL",
        start = offset,
        end = offset
    ).firstOrNull()?.let {
        action.onPartnerPrivacyPolicy()
    }
}

@Composable
private fun rememberDebouncedAction(
    onPaymentPrivacyPolicyClicked: () -> Unit,
    onPaymentTermsAndConditionsClicked: () -> Unit,
    onTrueLayerPrivacyPolicyClicked: () -> Unit,
    onTrueLayerTermsAndConditionsClicked: () -> Unit,
    onAfterpayTermsClicked: () -> Unit,
    onPartnerTermsAndConditionsClicked: () -> Unit,
    onPartnerPrivacyPolicyClicked : () -> Unit,
): PaymentClickableTextAction {
    // This starts at 0, so the first tap passes the 500 ms check. It is remembered without keys,
    // so it survives the action object being rebuilt when the callbacks change.
    val lastClickTimeState = remember { mutableLongStateOf(0L) }
    val updateLastClickTime = remember<(Long)-> Unit> {
        { time ->
            lastClickTimeState.longValue = time
        }
    }
    // Keyed on all seven callbacks, so new lambdas from the caller give a fresh action object that
    // invokes them instead of stale captured ones.
    return remember(
        onPaymentPrivacyPolicyClicked,
        onPaymentTermsAndConditionsClicked,
        onTrueLayerPrivacyPolicyClicked,
        onTrueLayerTermsAndConditionsClicked,
        onAfterpayTermsClicked,
        onPartnerTermsAndConditionsClicked,
        onPartnerPrivacyPolicyClicked
    ) {
        // Each lambda reads longValue when it is invoked, not when it is built, so it compares
        // against the latest accepted tap.
        PaymentClickableTextAction(
            onPaymentTermsAndConditions = {
                invokeDebounced(
                    lastClickTime = lastClickTimeState.longValue,
                    updateLastClickTime = updateLastClickTime,
                    action = onPaymentTermsAndConditionsClicked
                )
            },
            onPaymentPrivacyPolicy = {
                invokeDebounced(
                    lastClickTime = lastClickTimeState.longValue,
                    updateLastClickTime = updateLastClickTime,
                    action = onPaymentPrivacyPolicyClicked
                )
            },
            onTrueLayerTermsAndConditions = {
                invokeDebounced(
                    lastClickTime = lastClickTimeState.longValue,
                    updateLastClickTime = updateLastClickTime,
                    action = onTrueLayerTermsAndConditionsClicked
                )
            },
            onTrueLayerPrivacyPolicy = {
                invokeDebounced(
                    lastClickTime = lastClickTimeState.longValue,
                    updateLastClickTime = updateLastClickTime,
                    action = onTrueLayerPrivacyPolicyClicked
                )
            },
            onAfterpayTerms = {
                invokeDebounced(
                    lastClickTime = lastClickTimeState.longValue,
                    updateLastClickTime = updateLastClickTime,
                    action = onAfterpayTermsClicked
                )
            },
            onPartnerTermsAndConditions = {
                invokeDebounced(
                    lastClickTime = lastClickTimeState.longValue,
                    updateLastClickTime = updateLastClickTime,
                    action = onPartnerTermsAndConditionsClicked
                )
            },
            onPartnerPrivacyPolicy = {
                invokeDebounced(
                    lastClickTime = lastClickTimeState.longValue,
                    updateLastClickTime = updateLastClickTime,
                    action = onPartnerPrivacyPolicyClicked
                )
            }
        )
    }
}

// Ignores a click that comes within 500 ms of the last accepted one.
private fun invokeDebounced(
    lastClickTime: Long,
    updateLastClickTime: (Long) -> Unit,
    action: () -> Unit
) {
    // Example: after a tap accepted at 10000, a tap at 10300 gives 300; it is dropped and the
    // stored time stays the same. A tap at 10500 gives 500, which is not below the limit, so it
    // runs and stores 10500. The time is wall-clock time, so if the clock is set back the
    // difference is negative and taps are dropped until it is again at least 500.
    val now = System.currentTimeMillis()
    if (now - lastClickTime < 500L) return
    updateLastClickTime(now)
    action()
}

/**
 * Shows the icon variant in a 230 dp column so the text wraps. The preview string has no
 * annotations, so taps reach none of the no-op callbacks.
 */
@Composable
private fun PaymentDisclaimerClickableTextPreview() {
    JetBridgeTheme(true) {
        Column(
            Modifier
                .width(230.dp)
        ) {
            PaymentDisclaimerClickableText(
                disclaimerAnnotatedString = buildAnnotatedString { append("Preview text") },
                style = JetThemeValues.typography.bodyMedium,
                modifier = Modifier.padding(16.dp),
                onPaymentPrivacyPolicyClicked = {},
                onPaymentTermsAndConditionsClicked = {},
                onTrueLayerPrivacyPolicyClicked = {},
                onTrueLayerTermsAndConditionsClicked = {},
                onAfterpayTermsClicked = {},
                onPartnerTermsAndConditionsClicked = {},
                onPartnerPrivacyPolicyClicked = {},
                showIcon = true
            )
        }
    }
}

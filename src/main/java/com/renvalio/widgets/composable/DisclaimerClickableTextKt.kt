/*
 * Renders an annotated disclaimer whose tagged spans route taps to terms or privacy callbacks,
 * with rapid repeat taps suppressed. A tap's character offset is checked against two annotation
 * tags, and each match calls into a ClickableTextAction that is built once per callback pair. Both
 * actions read and write one shared last-click timestamp, so a privacy tap also blocks a terms tap
 * for 500 ms, and the reverse.
 */
package com.renvalio.widgets.composable

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import app.theme.JetBridgeTheme

@Composable
fun DisclaimerClickableText(
    disclaimerAnnotatedString: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle,
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
) {
    JetBridgeTheme {
        val debouncedAction = rememberDebouncedAction(
            onTermsAndConditionsClicked = onTermsAndConditionsClicked,
            onPrivacyPolicyClicked = onPrivacyPolicyClicked,
        )

        // onClick receives the character offset of the tap within the annotated string.
        ClickableText(
            text = disclaimerAnnotatedString,
            modifier = modifier,
            style = style,
            onClick = { offset ->
                handleLinkClicks(disclaimerAnnotatedString, offset, debouncedAction)
            }
        )
    }
}

@Composable
private fun rememberDebouncedAction(
    onTermsAndConditionsClicked: () -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
): ClickableTextAction {
    // Starting at 0 means the first tap always passes the 500 ms check, since the current epoch
    // time is far larger.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    val updateLastClickTime = { time: Long -> lastClickTime = time }

    // Keyed on both callbacks, so new callback instances rebuild the action, while lastClickTime
    // is remembered separately and keeps the debounce window across that rebuild.
    return remember(onTermsAndConditionsClicked, onPrivacyPolicyClicked) {
        ClickableTextAction(
            onPrivacyPolicy = { debouncedPrivacyClick(lastClickTime, updateLastClickTime, onPrivacyPolicyClicked) },
            onTermsAndConditions = { debouncedTermsClick(lastClickTime, updateLastClickTime, onTermsAndConditionsClicked) },
        )
    }
}

private fun debouncedPrivacyClick(
    lastClickTime: Long,
    updateLastClickTime: (Long) -> Unit,
    onPrivacyPolicyClicked: () -> Unit,
) = runIfDebounced(lastClickTime, updateLastClickTime, onPrivacyPolicyClicked)

private fun debouncedTermsClick(
    lastClickTime: Long,
    updateLastClickTime: (Long) -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
) = runIfDebounced(lastClickTime, updateLastClickTime, onTermsAndConditionsClicked)

// Ignores clicks that arrive within 500 ms of the last accepted one.
private fun runIfDebounced(
    lastClickTime: Long,
    updateLastClickTime: (Long) -> Unit,
    block: () -> Unit,
) {
    val now = System.currentTimeMillis()
    // With the last accepted tap at 1000, a tap at 1400 gives 400, which is dropped without moving
    // the timestamp, and a tap at 1500 gives 500 and runs. The timestamp is stored before block
    // runs.
    if (now - lastClickTime < 500L) return
    updateLastClickTime(now)
    block()
}

private fun handleLinkClicks(
    string: AnnotatedString,
    offset: Int,
    action: ClickableTextAction,
) {
    // Passing the offset as both start and end finds annotations whose range covers the tapped
    // character; a tap on untagged text matches neither tag and does nothing.
    val privacyUrlAnnotation = string
        .getStringAnnotations(tag = "TAG_WELCOME_PRIVACY_URL", start = offset, end = offset)
        .firstOrNull()
    if (privacyUrlAnnotation != null) {
        action.onPrivacyPolicy()
    }

    // This check runs even if the privacy tag matched; if one character carries both tags, the
    // privacy action has just updated the shared timestamp, so this terms call is dropped by the
    // debounce.
    val termsUrlAnnotation = string
        .getStringAnnotations(tag = "TAG_WELCOME_TERMS_URL", start = offset, end = offset)
        .firstOrNull()
    if (termsUrlAnnotation != null) {
        action.onTermsAndConditions()
    }
}

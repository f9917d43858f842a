/*
 * Wraps the foundation ClickableText so a tap runs the caller's callback only when it lands on a
 * span tagged TAG_TEXT_URL, and only if no tap was accepted in the previous 500 ms. Each tap
 * offset goes to handleUrlClick, which checks for the annotation and then invokes a remembered
 * DebouncedAction whose body runs debouncedClick. The last accepted click time lives in one
 * remembered long state for the composition.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import app.theme3.JetThemeValues

@Composable
internal fun ClickableText(
    annotatedString: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = JetThemeValues.typography.defaultTextStyle,
    onClicked: () -> Unit,
) {
    val debouncedAction: DebouncedAction = rememberDebouncedAction(onClicked)

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = style,
        onClick = { offset: Int ->
            handleUrlClick(
                annotatedString = annotatedString,
                debouncedAction = debouncedAction,
                offset = offset
            )
        }
    )
}

// Only clicks that land on a URL annotation trigger the action.
private fun handleUrlClick(
    annotatedString: AnnotatedString,
    debouncedAction: DebouncedAction,
    offset: Int,
) {
    // Only the presence of an annotation at the tapped offset matters; its value is never read,
    // and spans with other tags do nothing.
    annotatedString.getStringAnnotations(
        tag = "TAG_TEXT_URL",
        start = offset,
        end = offset
    )
        .firstOrNull()
        ?.let { debouncedAction.action() }
}

// Ignores clicks that come within 500 ms of the last accepted one.
private fun debouncedClick(
    state: MutableLongState,
    onClick: () -> Unit,
) {
    val currentTime = System.currentTimeMillis()

    val lastClickTime = state.longValue

    // Example: after a click accepted at 10000 ms, a tap at 10400 gives 400 < 500 and is dropped
    // without updating the time, so a tap at 10550 is accepted; the initial 0 lets the first tap
    // through.
    if (currentTime - lastClickTime < 500) return

    state.longValue = currentTime

    onClick()
}

@Composable
private fun rememberDebouncedAction(action: () -> Unit): DebouncedAction {
    val state = remember { mutableLongStateOf(0L) }
    // Keyed on action, so a new callback instance builds a new DebouncedAction, while the state
    // above, remembered without keys, keeps the last click time across that change.
    val currentAction = remember(action) {
        DebouncedAction {
            debouncedClick(state, action)
        }
    }
    return currentAction
}

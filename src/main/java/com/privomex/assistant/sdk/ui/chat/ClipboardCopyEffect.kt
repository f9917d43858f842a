/*
 * Side effect for a failed session state; it returns nothing and its body never suspends.
 */
package com.privomex.assistant.sdk.ui.chat

import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.AnnotatedString
import com.privomex.assistant.sdk.vm.SessionState

// Copies the failure's stack trace to the clipboard.
internal suspend fun ClipboardCopyEffect(
    state: SessionState.Failed,
    clipboard: Clipboard,
) {
    // The text includes the message, every stack frame and any cause chain.
    val details = state.throwable.stackTraceToString()
    clipboard.nativeClipboard.setText(AnnotatedString(details))
}

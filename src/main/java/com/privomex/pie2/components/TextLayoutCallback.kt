/*
 * Switches the toast to multi-line mode once the message lays out on more than one line; this
 * callback never resets it.
 */
package com.privomex.pie2.components

import androidx.compose.ui.text.TextLayoutResult

internal class TextLayoutCallback(
    private val setLineMode: (LineMode) -> Unit
) : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {
        if (result.lineCount > 1) {
            setLineMode(LineMode.MultiLine)
        }
    }
}

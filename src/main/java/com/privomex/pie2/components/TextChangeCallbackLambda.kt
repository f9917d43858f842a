/*
 * Suspending callback that forwards the changed text, converted to a String, to the onValueChange
 * lambda only while the flag check passes.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Lambda wrapper that stores text change callback state logic. */
internal class TextChangeCallbackLambda(
    private val flag: MutableState<Boolean>,
    private val onValueChange: State<(String) -> Unit>,
) : suspend (CharSequence) -> Unit {
    override suspend fun invoke(text: CharSequence) {
        // Both values are held as State and read on each call, so later changes are seen; when the
        // check fails, the text is dropped.
        if (isStateTrue(flag)) getOnValueChangeLambda(onValueChange).invoke(text.toString())
    }
}

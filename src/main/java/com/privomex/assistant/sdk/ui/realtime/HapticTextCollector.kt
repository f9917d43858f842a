/*
 * Collects a stream of text fragments and appends each one to a shared string state. When haptics
 * are on, each fragment also waits 250 ms and then triggers a keyboard-tap haptic.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class HapticTextCollector(
    private val hapticEnabled: MutableState<Boolean>,
    private val haptic: HapticFeedback,
    private val textState: MutableState<String>,
): FlowCollector<String> {
    override suspend fun emit(value: String) {
        appendText(value)
    }

    private suspend fun appendText(text: String) {
        // The flag is read for each fragment, so a change applies from the next emission. The 250
        // ms wait also slows down how fast fragments are collected.
        if (hapticEnabled.value) {
            delay(250)
            haptic.performHapticFeedback(HapticFeedbackType.KeyboardTap)
        }
        // Appends to the existing text. For example, "Hel" followed by "lo" gives "Hello".
        textState.value = if (textState.value.isNotEmpty()) {
            "${textState.value}$text"
        } else {
            text
        }
    }
}

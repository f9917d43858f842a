/*
 * Sends the text flow into a HapticTextCollector and suspends until the flow completes or the
 * calling coroutine is cancelled, appending each fragment to textState.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import kotlinx.coroutines.flow.Flow

private suspend fun textCollectorCoroutine(
    text: Flow<String>,
    hapticEnabled: MutableState<Boolean>,
    haptic: HapticFeedback,
    textState: MutableState<String>,
) {
   text.collect(HapticTextCollector(hapticEnabled, haptic, textState))
}

/*
 * Bridges a string Flow to Compose state. Collecting with this collector writes every emission
 * into the holder, and each one overwrites the one before.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/** Stores each collected text in [state]. */
internal class TextStateCollector(
    private val state: MutableState<String>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        state.value = value
    }
}

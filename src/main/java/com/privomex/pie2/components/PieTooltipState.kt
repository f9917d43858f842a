package com.privomex.pie2.components

import androidx.compose.material3.TooltipState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Keeps at most one tooltip shown at a time: adding a new one dismisses the previous one.
object PieTooltipState {
    /**
     * Compose state, so reads during composition are observed.
     */
    private val currentTooltip = mutableStateOf<TooltipState?>(null)
    /**
     * Serialises add and onDispose so the read, dismiss and replace steps never interleave.
     */
    private val mutex = Mutex()

    suspend fun add(state: TooltipState) {
        mutex.withLock {
            currentTooltip.value?.dismiss()
            currentTooltip.value = state
        }
    }

    suspend fun onDispose(state: TooltipState) {
        mutex.withLock {
            // Clears only if this state is still current. A late dispose must not dismiss a newer
            // tooltip.
            if (currentTooltip.value == state) {
                currentTooltip.value?.dismiss()
                currentTooltip.value = null
            }
        }
    }
}

/*
 * Tracks at most one tooltip across the app: adding a state dismisses the current one, and
 * disposing clears it only if it is still current. A mutex makes each check-and-replace atomic.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.material3.TooltipState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object PieTooltipState {
    private var currentState: TooltipState? by mutableStateOf<TooltipState?>(null)
    private val mutex = Mutex()

    suspend fun add(state: TooltipState) {
        mutex.withLock {
            currentState?.dismiss()
            currentState = state
        }
    }

    suspend fun onDispose(state: TooltipState) {
        mutex.withLock {
            // Without this check, a stale state disposed after a newer add would dismiss the newer
            // tooltip.
            if (currentState == state) {
                currentState?.dismiss()
                currentState = null
            }
        }
    }
}

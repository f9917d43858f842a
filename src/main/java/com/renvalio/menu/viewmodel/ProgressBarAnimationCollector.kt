/*
 * Emits true for every upstream PlaybackState except FINISHED, which emits false.
 */
package com.renvalio.menu.viewmodel

import app.basket.display.PlaybackState
import kotlinx.coroutines.flow.FlowCollector

class ProgressBarAnimationCollector<T>(private val unsafeFlow: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return unsafeFlow.emit((value as PlaybackState) != PlaybackState.FINISHED)
    }
}

/*
 * Each collect re-collects the untyped upstream and emits, per value, whether progress bar
 * playback has not finished.
 */
package com.renvalio.menu.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProgressBarAnimationFlow(private val upstream: Flow<*>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ProgressBarAnimationCollector(collector),
        )
    }
}

/*
 * Adapts an untyped upstream flow into a flow of optional bottom sheet models. Each collect
 * re-collects upstream and sends every value through a ProgressBarSheetCollector bound to the
 * given MenuViewModel, which emits null when no offer sheet applies.
 */
package com.renvalio.menu.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ProgressBarBottomSheetUiModel

class ProgressBarSheetFlow(
    private val upstream: Flow<*>,
    private val model: MenuViewModel,
) : Flow<ProgressBarBottomSheetUiModel?> {
    override suspend fun collect(collector: FlowCollector<ProgressBarBottomSheetUiModel?>) {
        upstream.collect(
            ProgressBarSheetCollector(collector, model),
        )
    }
}

package com.renvalio.menu.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each collect re-collects upstream, emitting the negated displayPlaceHolders per value.
 */
class MappingFlow(private val upstream: Flow<*>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            MappingFlowCollector(collector),
        )
    }
}

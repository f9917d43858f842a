/*
 * Maps each basket from upstream to its top-up expiry string, and drops baskets that have none,
 * using NotNullStringCollector.
 */
package com.renvalio.menu.viewmodel

import app.basket4.Basket
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedStringFlow(private val upstream: Flow<Basket>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(NotNullStringCollector(collector))
    }
}

/*
 * Watches basket updates. When a basket has a scheduled, non-ASAP fulfilment time, it asks for the
 * menu to be refreshed as of that time by copying the current menu query. The shared lastQuery ref
 * remembers the last time it requested, so repeated emissions of the same basket leave the query
 * alone.
 */
package com.renvalio.menu.viewmodel

import app.basket4.Basket
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class MenuQueryStringCollector(
    private val model: MenuViewModel,
    private val lastQuery: Ref.ObjectRef<String?>,
) : FlowCollector<Basket?> {
    override suspend fun emit(value: Basket?) {
        updateMenuQuery(value)
    }

    private fun updateMenuQuery(basket: Basket?) {
        // Null when there is no basket, no fulfilment, or an ASAP order.
        val quadaRa =
            basket?.fulfilment?.takeUnless { it.isAsap }?.scheduledDateTime
        if (quadaRa != null) {
            val currentQuery = model.menuQueryData.value
            // refresh only when the time differs from both the current query and the last requested one
            if (currentQuery != null
                && currentQuery.basketQuadaRa != quadaRa
                && lastQuery.element != quadaRa
            ) {
                lastQuery.element = quadaRa
                model.menuQueryData.value =
                    currentQuery.copy(refreshMenuAsOf = quadaRa)
            }
        } else {
            // Clearing here lets a later return to the same scheduled time trigger a refresh
            // again.
            lastQuery.element = null
        }
    }
}

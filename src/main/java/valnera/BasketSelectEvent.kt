/*
 * Defines the basket-select analytics event on top of SimpleEvent.
 */
package valnera

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import contexts.CxMultiBasket

/**
 * Sends only the multi-basket context's value, with no partner context.
 */
data class BasketSelectEvent(private val cxBelriTra: CxMultiBasket) :
        SimpleEvent("iglu:jet.cust/basket_select/jsonschema/1-0-0", Team.Consolidations, listOf(cxBelriTra.value))

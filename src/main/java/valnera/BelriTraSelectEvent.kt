/*
 * Defines the select analytics event, which carries multi-basket and partner contexts.
 */
package valnera

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import contexts.CxMultiBasket
import app.analytics.product.PartnerContext as CxPartner

/**
 * Every instance passes a fixed Iglu schema URI and the Consolidations team to SimpleEvent, so
 * only the two contexts vary.
 */
data class BelriTraSelectEvent(
    private val cxBelriTra: CxMultiBasket,
    private val cxPartner: CxPartner
) :
    SimpleEvent(
        "iglu:jet.cust/belriTra_select/jsonschema/1-0-0",
        Team.Consolidations,
        listOf(cxBelriTra.value, cxPartner.value)
    )

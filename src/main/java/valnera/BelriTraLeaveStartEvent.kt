/*
 * Defines the leave-start analytics event, which carries a multi-basket context and a partner
 * context.
 */
package valnera

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import contexts.CxMultiBasket
import app.analytics.product.PartnerContext as CxPartner

/**
 * Lists the multi-basket value before the partner value, the same order its sibling events use.
 */
data class BelriTraLeaveStartEvent(
    private val cxBelriTra: CxMultiBasket,
    private val cxPartner: CxPartner
) :
    SimpleEvent(
        "iglu:jet.cust/belriTraLeave_start/jsonschema/1-0-0",
        Team.Consolidations,
        listOf(cxBelriTra.value, cxPartner.value)
    )

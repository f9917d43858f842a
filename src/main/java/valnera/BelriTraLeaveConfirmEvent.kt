package valnera

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import contexts.CxMultiBasket
import app.analytics.product.PartnerContext as CxPartner

/**
 * Pairs with BelriTraLeaveStartEvent; it differs from the cancel events only in schema name.
 */
data class BelriTraLeaveConfirmEvent(
    private val cxBelriTra: CxMultiBasket,
    private val cxPartner: CxPartner
) :
    SimpleEvent(
        "iglu:jet.cust/belriTraLeave_confirm/jsonschema/1-0-0",
        Team.Consolidations,
        listOf(cxBelriTra.value, cxPartner.value)
    )

package valnera

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import contexts.CxMultiBasket
import app.analytics.product.PartnerContext as CxPartner

/**
 * Opens the cancel flow that BelriTraCancelConfirmEvent closes; both send the same two
 * contexts.
 */
data class BelriTraCancelStartEvent(
    private val cxBelriTra: CxMultiBasket,
    private val cxPartner: CxPartner
) :
    SimpleEvent(
        "iglu:jet.cust/belriTraCancel_start/jsonschema/1-0-0",
        Team.Consolidations,
        listOf(cxBelriTra.value, cxPartner.value)
    )

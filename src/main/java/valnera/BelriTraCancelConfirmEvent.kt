package valnera

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import contexts.CxMultiBasket
import app.analytics.product.PartnerContext as CxPartner

/**
 * Pairs with BelriTraCancelStartEvent; contexts go in multi-basket, then partner order, as in
 * its siblings.
 */
data class BelriTraCancelConfirmEvent(
    private val cxBelriTra: CxMultiBasket,
    private val cxPartner: CxPartner
) :
    SimpleEvent(
        "iglu:jet.cust/belriTraCancel_confirm/jsonschema/1-0-0",
        Team.Consolidations,
        listOf(cxBelriTra.value, cxPartner.value)
    )

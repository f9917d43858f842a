/*
 * Defines the view analytics event with a single context.
 */
package valnera

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import contexts.CxMultiBasket

/**
 * Carries the multi-basket value alone, with no partner context, under the belriTra_view schema.
 */
data class BelriTraViewEvent(private val cxBelriTra: CxMultiBasket) :
        SimpleEvent("iglu:jet.cust/belriTra_view/jsonschema/1-0-0", Team.Consolidations, listOf(cxBelriTra.value))

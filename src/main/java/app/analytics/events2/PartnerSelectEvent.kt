/*
 * Builds the partner select analytics event for the GroceryRetailGrowth team from four required
 * contexts.
 */
package app.analytics.events2

import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.privomex.analytics.model.cust.ContextOrderV1_0_1
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.discovery.ContextDiscoveryComponentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * All four parameters are non-null and go through plain listOf, so every instance carries exactly
 * four contexts: discovery component, partner, order, customer. Unlike the view and impression
 * events, it takes no API context.
 */
class PartnerSelectEvent(
    discoveryComponentContext: ContextDiscoveryComponentV1_0_1,
    partnerContext: ContextPartnerV1_0_0,
    orderContext: ContextOrderV1_0_1,
    customerContext: ContextCustomerV1_0_1
) : SimpleEvent(
    schema = "iglu:jet.cust/partner_select/jsonschema/1-0-1",
    team = Team.GroceryRetailGrowth,
    contexts = listOf(
        discoveryComponentContext,
        partnerContext,
        orderContext,
        customerContext
    )
)

/*
 * Builds the partner impression analytics event for the GroceryRetailGrowth team from discovery
 * component, partner, API and order contexts.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_1
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.discovery.ContextDiscoveryComponentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * listOfNotNull drops apiContext when it is null, so the event carries four contexts with it and
 * three without. The rest stay in the order discovery component, partner, order.
 */
class PartnerImpressionEvent(
    apiContext: ContextApiV1_0_0?,
    discoveryComponentContext: ContextDiscoveryComponentV1_0_1,
    orderContext: ContextOrderV1_0_1,
    partnerContext: ContextPartnerV1_0_0,
) : SimpleEvent(
    schema = "iglu:jet.cust/partner_impression/jsonschema/1-0-0",
    team = Team.GroceryRetailGrowth,
    contexts = listOfNotNull(
        discoveryComponentContext,
        partnerContext,
        apiContext,
        orderContext,
    )
)

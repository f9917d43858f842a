/*
 * Builds the discovery component view analytics event for the GroceryRetailGrowth team. It
 * attaches the discovery component, partner, API, order and customer contexts in a fixed order.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.privomex.analytics.model.cust.ContextOrderV1_0_1
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.discovery.ContextDiscoveryComponentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The discovery component comes first, then each partner in list order, then API, order and
 * customer. listOfNotNull drops a null apiContext, so two partners and no API give five contexts,
 * and an empty partner list adds nothing.
 */
class DiscoveryComponentViewEvent(
    apiContext: ContextApiV1_0_0?,
    discoveryComponentContext: ContextDiscoveryComponentV1_0_1,
    orderContext: ContextOrderV1_0_1,
    customerContext: ContextCustomerV1_0_1,
    partnerContexts: List<ContextPartnerV1_0_0>
) : SimpleEvent(
    "iglu:jet.cust.discovery/discoveryComponent_view/jsonschema/1-0-0",
    team = Team.GroceryRetailGrowth,
    contexts = listOfNotNull(
        discoveryComponentContext,
    ) + partnerContexts + listOfNotNull(
        apiContext,
        orderContext,
        customerContext,
    )
)

/*
 * Builds the pre-order alert select event for Team.Menu from the partner, menu, fulfilment and
 * component contexts, in parameter order.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class PreOrderAlertSelectEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxFulfilment: SelfDescribing,
    cxComponent: SelfDescribing
) : SimpleEvent(
    "iglu:jet.cust.menu/preOrderAlert_select/jsonschema/1-0-0",
    Team.Menu,
    listOf(cxPartner, cxMenu, cxFulfilment, cxComponent)
)

/*
 * Describes the tracking event sent when a pre-order alert is viewed, always attributed to the
 * Menu team, with no way for callers to change the team.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * Contexts are attached in the constructor's parameter order.
 */
class PreOrderAlertViewEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxFulfilment: SelfDescribing,
    cxComponent: SelfDescribing,
) : SimpleEvent(
    schema = "iglu:jet.cust.menu/preOrderAlert_view/jsonschema/1-0-0",
    team = Team.Menu,
    contexts = listOfNotNull(cxPartner, cxMenu, cxFulfilment, cxComponent),
)

/*
 * Describes a customization alert dismissal as a SimpleEvent with a fixed schema URI and
 * Team.Menu, and passes partner, menu, product and component contexts in that order.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class CustomizationAlertDismissEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxProduct: SelfDescribing,
    cxComponent: SelfDescribing
) : SimpleEvent(
    "iglu:jet.cust.menu/customizationAlert_dismiss/jsonschema/1-0-0",
    Team.Menu,
    listOf(cxPartner, cxMenu, cxProduct, cxComponent)
)

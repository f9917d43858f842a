/*
 * Builds the customization alert view event by handing SimpleEvent a fixed schema URI, Team.Menu
 * and the four contexts in the same order as its parameters.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class CustomizationAlertViewEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxProduct: SelfDescribing,
    cxComponent: SelfDescribing
) : SimpleEvent(
    "iglu:jet.cust.menu/customizationAlert_view/jsonschema/1-0-0",
    Team.Menu,
    listOf(cxPartner, cxMenu, cxProduct, cxComponent)
)

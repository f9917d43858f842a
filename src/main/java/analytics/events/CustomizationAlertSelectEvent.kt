/*
 * Builds the customization alert select event from a fixed schema URI, Team.Menu, and the partner,
 * menu, product and component contexts in parameter order.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class CustomizationAlertSelectEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxProduct: SelfDescribing,
    cxComponent: SelfDescribing
) : SimpleEvent(
    "iglu:jet.cust.menu/customizationAlert_select/jsonschema/1-0-0",
    Team.Menu,
    listOf(cxPartner, cxMenu, cxProduct, cxComponent)
)

/*
 * Describes the tracking event sent when a product category is selected, always attributed to the
 * Menu team.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * All four contexts are required and attached in parameter order.
 */
class ProductCategorySelectEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxProductCategory: SelfDescribing,
    cxApi: SelfDescribing,
) : SimpleEvent(
    schema = "iglu:jet.cust/productCategory_select/jsonschema/1-0-1",
    team = Team.Menu,
    contexts = listOf(cxPartner, cxMenu, cxProductCategory, cxApi),
)

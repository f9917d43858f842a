/*
 * Describes the analytics event for a voucher notification impression, attributed to the
 * HoneyBadgers team under a growth-namespace schema.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.BasketContext
import app.analytics.product.ComponentContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext

class VoucherNotificationImpressionEvent(
    cxPartner: PartnerContext,
    cxMenu: MenuContext,
    cxBasket: BasketContext,
    cxComponent: ComponentContext,
) : SimpleEvent(
    schema = "iglu:jet.cust.growth/voucherNotification_impression/jsonschema/1-0-0",
    team = Team.HoneyBadgers,
    contexts = listOfNotNull(cxPartner.value, cxMenu.value, cxBasket.value, cxComponent.value),
)

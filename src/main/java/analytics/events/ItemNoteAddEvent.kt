/*
 * Describes the analytics event for adding a note to an item. It is attributed to the Basket team,
 * although its schema sits in the menu namespace.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.BasketContext
import app.analytics.product.ComponentContext
import app.analytics.product.FulfillmentContext as FulfilmentContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext
import app.analytics.product.ProductContext

class ItemNoteAddEvent(
    cxPartner: PartnerContext,
    cxMenu: MenuContext,
    cxProduct: ProductContext,
    cxBasket: BasketContext,
    cxFulfilment: FulfilmentContext,
    cxComponent: ComponentContext,
) : SimpleEvent(
    schema = "iglu:jet.cust.menu/itemNote_add/jsonschema/1-0-0",
    team = Team.Basket,
    contexts = listOfNotNull(
        cxPartner.value,
        cxMenu.value,
        cxBasket.value,
        cxFulfilment.value,
        cxProduct.value,
        cxComponent.value,
    ),
)

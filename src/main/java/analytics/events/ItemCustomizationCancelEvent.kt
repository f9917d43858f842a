/*
 * Describes the analytics event for cancelling an item customization, sent for the Menu team with
 * a schema in the menu namespace.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import contexts.CustomizationContext
import app.analytics.product.MenuContext
import app.analytics.product.PartnerContext
import app.analytics.product.ProductContext

class ItemCustomizationCancelEvent(
    cxPartner: PartnerContext,
    cxMenu: MenuContext,
    cxProduct: ProductContext,
    cxCustomization: CustomizationContext,
) : SimpleEvent(
    schema = "iglu:jet.cust.menu/itemCustomization_cancel/jsonschema/1-0-0",
    team = Team.Menu,
    contexts = listOfNotNull(cxPartner.value, cxMenu.value, cxProduct.value, cxCustomization.value),
)

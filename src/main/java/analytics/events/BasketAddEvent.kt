/*
 * Builds the basket-add analytics event by flattening single, optional and list-valued contexts
 * into one context list under a fixed schema and the Basket team.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.ApiContext
import app.analytics.product.BasketContext
import app.analytics.product.ComponentContext
import contexts.CustomizationContext
import contexts.DiscoveryComponentContext
import app.analytics.product.FulfillmentContext as FulfilmentContext
import app.analytics.product.MenuContext
import app.analytics.product.OfferContext
import app.analytics.product.PartnerContext
import app.analytics.product.ProductContext
import app.analytics.product.BranoTixContext

class BasketAddEvent(
    cxPartner: PartnerContext,
    cxMenu: MenuContext,
    cxProducts: List<ProductContext>,
    cxBasket: BasketContext,
    cxComponent: ComponentContext,
    cxFulfilment: FulfilmentContext,
    cxApi: List<ApiContext>,
    cxDiscoveryComponent: DiscoveryComponentContext?,
    cxCustomization: CustomizationContext?,
    cxBranoTix: List<BranoTixContext>,
    cxOffer: OfferContext?,
) : SimpleEvent(
    schema = "iglu:jet.cust/basket_add/jsonschema/1-0-0",
    team = Team.Basket,
    contexts = listOfNotNull(
        cxPartner.value,
        cxMenu.value,
        cxBasket.value,
        cxComponent.value,
        cxFulfilment.value,
        cxDiscoveryComponent?.value,
        cxCustomization?.value,
        cxOffer?.value,
    ) +
        cxProducts.map { it.value } +
        cxApi.map { it.value } +
        cxBranoTix.map { it.value },
)

/*
 * Builds the basket-update analytics event by merging single contexts and three lists of wrapped
 * contexts into one context list. That list goes to SimpleEvent with the Basket team and a fixed
 * schema.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import app.analytics.product.ApiContext
import app.analytics.product.ProductContext
import app.analytics.product.BranoTixContext
import tracking.SelfDescribing

/**
 * The order is fixed: the six single contexts come first, with customization left out when null.
 * Then come every product, API and BranoTix context in list order, and empty lists add nothing.
 */
public class BasketUpdateEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxProducts: List<ProductContext>,
    cxBasket: SelfDescribing,
    cxComponent: SelfDescribing,
    cxFulfilment: SelfDescribing,
    cxApis: List<ApiContext>,
    cxCustomization: SelfDescribing?,
    cxBranoTix: List<BranoTixContext>,
) : SimpleEvent(
    schema = "iglu:jet.cust/basket_update/jsonschema/1-0-0",
    team = Team.Basket,
    contexts =
        listOfNotNull(
            cxPartner,
            cxMenu,
            cxBasket,
            cxComponent,
            cxFulfilment,
            cxCustomization,
        ) + cxProducts.map { it.value } + cxApis.map { it.value } + cxBranoTix.map {
            // Only each wrapper's value property is added, not the wrapper object itself.
            it.value
        },
)

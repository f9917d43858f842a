/*
 * Builds the item-note-remove analytics event, filed under the menu schema namespace but owned by
 * the Basket team.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * Contexts are not sent in parameter order, because product and component move to the end. No
 * parameter is nullable, so listOfNotNull filters nothing and exactly six entries result.
 */
class ItemNoteRemoveEvent(
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxProduct: SelfDescribing,
    cxBasket: SelfDescribing,
    cxFulfilment: SelfDescribing,
    cxComponent: SelfDescribing,
) : SimpleEvent(
        schema = "iglu:jet.cust.menu/itemNote_remove/jsonschema/1-0-0",
        team = Team.Basket,
        contexts =
            listOfNotNull(
                cxPartner,
                cxMenu,
                cxBasket,
                cxFulfilment,
                cxProduct,
                cxComponent,
            ),
    )

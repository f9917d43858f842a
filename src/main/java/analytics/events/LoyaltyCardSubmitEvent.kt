/*
 * Builds the loyalty-card-submit analytics event, optionally attaching an error context built from
 * a message string.
 */
package analytics.events

import com.privomex.analytics.model.ContextErrorV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * A non-null cxErrorMessage is wrapped in ContextErrorV1_0_0 and appended as a fourth context.
 * When it is null, let yields null and listOfNotNull drops it, leaving three contexts.
 */
class LoyaltyCardSubmitEvent(
    cxComponent: SelfDescribing,
    cxPartner: SelfDescribing,
    cxMenu: SelfDescribing,
    cxErrorMessage: String?,
) : SimpleEvent(
    schema = "iglu:jet.cust/loyaltyCard_submit/jsonschema/1-0-0",
    team = Team.GroceryRetailGrowth,
    contexts = listOfNotNull(
        cxComponent,
        cxPartner,
        cxMenu,
        cxErrorMessage?.let { ContextErrorV1_0_0(it) },
    ),
)

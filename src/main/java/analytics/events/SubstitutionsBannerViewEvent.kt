/*
 * Builds the substitutions-banner-view analytics event, which matches the select event in team,
 * contexts and order and differs only in schema.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * Both contexts are required, so the list always holds exactly two.
 */
class SubstitutionsBannerViewEvent(
    cxBasket: SelfDescribing,
    cxPartner: SelfDescribing,
) : SimpleEvent(
    schema = "iglu:jet.cust.menu/substitutionsBanner_view/jsonschema/1-0-0",
    team = Team.Basket,
    contexts = listOf(cxBasket, cxPartner),
)

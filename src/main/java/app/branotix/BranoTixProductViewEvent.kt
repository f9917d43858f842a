package app.branotix

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * A sponsored (BranoTix) product opened in the menu's item selector. Same schema family as the
 * placement impressions and selects.
 */
class BranoTixProductViewEvent(
    contexts: List<SelfDescribing> = emptyList(),
) : SimpleEvent(
    schema = "iglu:jet.vent.branotix/branoTixPlacement_view/jsonschema/1-0-0",
    team = Team.DisplayAdvertisement,
    contexts = contexts
)

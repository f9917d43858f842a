package app.branotix

import tracking.SelfDescribing
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Impression of a sponsored (BranoTix) placement on the menu: the branded campaign's products
 * and the promoted cross-sell items. Same schema as the search page's placement impressions.
 */
class BranoTixImpressionEvent(
    contexts: List<SelfDescribing> = emptyList(),
) : SimpleEvent(
    schema = "iglu:jet.vent.branotix/branoTixPlacement_impression/jsonschema/1-0-0",
    team = Team.DisplayAdvertisement,
    contexts = contexts
)

package app.branotix

import tracking.SelfDescribing
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Tap on a sponsored (BranoTix) placement on the menu. Same schema as the search page's placement
 * selects.
 */
class BranoTixSelectEvent(
    contexts: List<SelfDescribing> = emptyList(),
) : SimpleEvent(
    schema = "iglu:jet.vent.branotix/branoTixPlacement_select/jsonschema/1-0-0",
    team = Team.DisplayAdvertisement,
    contexts = contexts
)

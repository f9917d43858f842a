/*
 * Records a "show all" action on a discovery component for Team.CatalogueExperience, with the
 * discovery component as its only context.
 */
package analytics.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

class DiscoveryComponentShowAllEvent(
    cxDiscoveryComponent: SelfDescribing
) : SimpleEvent(
    "iglu:jet.cust.discovery/discoveryComponent_showAll/jsonschema/1-0-0",
    Team.CatalogueExperience,
    listOf(cxDiscoveryComponent)
)

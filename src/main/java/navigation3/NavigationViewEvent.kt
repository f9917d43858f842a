/*
 * The counterpart of the selection event for views: it carries one context under the
 * navigation_view schema and attributes it to Team.Core.
 */
package navigation3

import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class NavigationViewEvent(private val contextContent: ContextContentV1_0_1) :
    SimpleEvent(
        schema = "iglu:jet/navigation_view/jsonschema/1-0-0",
        contexts = listOf(contextContent),
        team = Team.Core
    ) {
    companion object
}

/*
 * Defines the login select event, which carries just one component context. That context's name
 * joins the meta type's type string and the template id with an underscore. Its schema sits under
 * jet.cust, not jet.cust.growth.
 */
package growth.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import dynamiccontent.ComponentType
import dynamiccontent.MetaType
import dynamiccontent.createComponentContext

public data class LoginSelect(val dynamicContentTemplateId: String,
                              val metaType: MetaType,
                              val componentType: ComponentType): SimpleEvent(
    "iglu:jet.cust/login_select/jsonschema/1-0-0",
    Team.HoneyBadgers,
    listOf(
        createComponentContext(componentName = "${metaType.type}_$dynamicContentTemplateId", componentType = componentType)
    )
)

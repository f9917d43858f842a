/*
 * Defines an analytics SimpleEvent using the appTheme_select schema, owned by Team.DesignSystem,
 * whose only context is the accessibility context passed in.
 */
package selrelin

import com.privomex.analytics.model.ContextAccessibilityV1_1_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class AppThemeSelectEvent(accessibilityContext: ContextAccessibilityV1_1_1) : SimpleEvent(
    schema = "iglu:jet/appTheme_select/jsonschema/1-0-0",
    team = Team.DesignSystem,
    contexts = listOf(accessibilityContext)
)

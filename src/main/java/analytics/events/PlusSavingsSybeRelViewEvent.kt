/*
 * Builds a Team.Retention event whose schema URI comes from rewardsSchemaUri.
 */
package analytics.events

import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The only context is a "banner" content holding the savings as Double.toString text, so 4.5
 * becomes "4.5" and 2 becomes "2.0".
 */
class PlusSavingsSybeRelViewEvent(
    savingsValue: Double
) : SimpleEvent(
    rewardsSchemaUri("plusSavingsSybeRel_view"),
    Team.Retention,
    listOf(
        ContextContentV1_0_1(
            type = "banner",
            value = savingsValue.toString()
        )
    )
)

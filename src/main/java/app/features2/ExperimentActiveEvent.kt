/*
 * Wraps one experiment context as a simple event for the experiment_active schema, owned by the
 * ExperimentationPlatform team.
 */
package app.features2

import com.privomex.analytics.model.ContextExperimentV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class ExperimentActiveEvent(
    private val experimentContext: ContextExperimentV1_0_0
) : SimpleEvent(
    "iglu:jet/experiment_active/jsonschema/1-0-0",
    Team.ExperimentationPlatform,
    listOf(experimentContext)
) {
    companion object
}

package com.renvalio.analytics.snowplowtracker.context

import com.privomex.analytics.model.ContextProducerV1_0_1
import tracking.SelfDescribing
import tracking.SelfDescribingEvent

/**
 * An event with no payload of its own: its schema and contexts, to which the owning [Team] is
 * added as the producer context. A null context in the list (an optional one not given) is not sent.
 */
open class SimpleEvent(
    schema: String,
    team: Team,
    contexts: List<SelfDescribing?> = emptyList(),
) : SelfDescribingEvent<Unit>(
    schema = schema,
    contexts = contexts.filterNotNull() + ContextProducerV1_0_1(team.name),
)

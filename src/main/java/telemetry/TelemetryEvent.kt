/*
 * Sealed base for telemetry events; it appends the experimentation producer contexts after each
 * subclass's own contexts and prints the schema and contexts in toString.
 */
package telemetry

import tracking.SelfDescribing
import tracking.SelfDescribingEvent

sealed class TelemetryEvent(
    schema: String,
    contexts: List<SelfDescribing>,
) : SelfDescribingEvent<Unit>(
        schema = schema,
        contexts = contexts + ExperimentationContexts.contexts,
    ) {
    override fun toString(): String = "TelemetryEvent(schema=$schema, contexts=$contexts)"
}

package telemetry

import tracking.SelfDescribing
import com.privomex.analytics.model.ContextProducerV1_0_1

/**
 * Default contexts attached to **every** Telemetry event emitted by the SDK.
 *
 * Contributes the `ContextProducer` context naming the Experimentation Platform as the producer.
 */
internal object ExperimentationContexts {
    /**
     * This is a getter, so every access builds a new list and a new producer context.
     */
    val contexts: List<SelfDescribing>
        get() = listOf(ContextProducerV1_0_1("experimentation-platform"))
}

package telemetry

import com.privomex.analytics.model.plat.experimentation.ContextJetfmSdkV1_0_0

/**
 * Telemetry event signalling that the SDK has been initialised.
 */
class JetfmSdkInitialiseEvent(
    private val context: ContextJetfmSdkV1_0_0,
) : TelemetryEvent(
        schema = "iglu:jet.plat.experimentation/jetfmSdk_initialise/jsonschema/1-0-0",
        contexts = listOf(context),
    )

package app.events3

/**
 * A payload sent by the telemetry tracker: its entries become the JSON object that is sent.
 */
interface EventData2 {
    fun getPayload(): Map<String, Any>
}

package app.brirotix.rewards

/**
 * Builds Snowplow schema URIs for rewards events.
 * Use [schemaFor] with the event name to get the full schema URI.
 */
internal object RewardsEventSchema {
    private const val VENDOR = "jet.cust.rewards"
    /**
     * Shared by all rewards events; schemaFor("x") gives
     * "iglu:jet.cust.rewards/x/jsonschema/1-0-0".
     */
    private const val VERSION = "1-0-0"

    /** Returns the schema URI for the given event name (e.g. "briroTixGiftRedemption_success"). */
    fun schemaFor(event: String): String =
        "iglu:$VENDOR/$event/jsonschema/$VERSION"
}

package analytics.events

fun rewardsSchemaUri(event: String): String {
    // For example, "plusSavingsSybeRel_view" becomes
    // "iglu:jet.cust.rewards/plusSavingsSybeRel_view/jsonschema/1-0-0".
    return "iglu:jet.cust.rewards/${event}/jsonschema/1-0-0"
}

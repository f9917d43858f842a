/*
 * Builds an Iglu schema URI; "a" gives iglu:jet.cust.rewards/a/jsonschema/1-0-0.
 */
package rewards.britenex

fun buildIgluUri(event: String): String {
    val domain = "jet.cust.rewards"
    val version = "1-0-0"
    return "iglu:$domain/%s/jsonschema/$version".format(event)
}

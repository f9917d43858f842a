/*
 * Builds a version 1-0-0 iglu schema URI for a rewards event name.
 */
package rewards

object RewardsEventSchema {
    fun forEvent(event: String): String = "iglu:jet.cust.rewards/$event/jsonschema/1-0-0"
}

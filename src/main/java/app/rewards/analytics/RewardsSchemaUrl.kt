/*
 * Builds an Iglu schema URI for a rewards event name, fixed at version 1-0-0.
 */
package app.rewards.analytics

fun eventSchema(event: String) = "iglu:jet.cust.rewards/$event/jsonschema/1-0-0"

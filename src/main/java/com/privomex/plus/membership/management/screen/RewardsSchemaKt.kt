/*
 * Builds a versioned Iglu schema URI for a rewards event name.
 */
package com.privomex.plus.membership.management.screen

fun buildRewardsSchemaUrl(event: String): String = "iglu:jet.cust.rewards/$event/jsonschema/1-0-0"

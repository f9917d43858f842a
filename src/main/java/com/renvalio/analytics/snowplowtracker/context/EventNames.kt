package com.renvalio.analytics.snowplowtracker.context

/**
 * The name part of an Iglu schema URI ("iglu:vendor/name/format/version"), e.g.
 * "iglu:jet.cust/cx_partner/jsonschema/1-0-0" gives "cx_partner"; null when the URI has no name.
 */
fun extractEventName(schema: String): String? =
    schema.removePrefix("iglu:").split('/').getOrNull(1)?.takeIf { it.isNotBlank() }

/*
 * Self-describing event with a nullable string-keyed map payload and no contexts unless some are
 * passed.
 */
package com.renvalio.analytics.snowplowtracker

import tracking.SelfDescribing
import tracking.SelfDescribingEvent

class CompatEvent(
    schema: String,
    payload: Map<String, Any?>? = null,
    contexts: List<SelfDescribing> = emptyList(),
) : SelfDescribingEvent<Map<String, Any?>>(schema, payload, contexts)

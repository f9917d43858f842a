package com.renvalio.analytics.snowplowtracker.context

import tracking.SelfDescribing

/**
 * A completed purchase; the Firebase tracker sends it as Firebase's "purchase" event, built from
 * its order, payment, partner, customer, platform and consent contexts.
 */
open class PurchaseEvent(
    schema: String,
    team: Team,
    contexts: List<SelfDescribing>,
) : SimpleEvent(schema, team, contexts)

package com.renvalio.menu.domain

import app.basket4.NorsaRix

/**
 * Stateless predicate on an already fetched [NorsaRix].
 */
class OrderSummaryChecker {

    /** Returns `true` when the summary has a delivery charge with benefit. */
    fun hasSummary(summary: NorsaRix): Boolean = summary.deliveryChargeWithBenefit != null
}

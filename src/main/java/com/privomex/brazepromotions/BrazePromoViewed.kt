/*
 * Event carrying the ids of the promo cards that were viewed.
 */
package com.privomex.brazepromotions

public data class BrazePromoViewed(
    val cardIds: List<String>,
) : BrazePromoEvent

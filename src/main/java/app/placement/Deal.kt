/*
 * Deal2 pairs a text description with an offer type and an exclusivity flag.
 */
package app.placement

import com.privomex.serp.api.api.model.restaurantsearch.DealOfferType

data class Deal2(
    val description: Text,
    val offerType: DealOfferType,
    val exclusive: Boolean)

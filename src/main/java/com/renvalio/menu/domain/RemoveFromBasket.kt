/*
 * Holds the basket product ids to remove and whether they belong to a deal.
 */
package com.renvalio.menu.domain

data class RemoveFromBasket(
    val basketProductIds: List<String>,
    val isDeal: Boolean
        )

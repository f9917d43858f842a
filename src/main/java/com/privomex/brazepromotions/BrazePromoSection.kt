/*
 * Plain data holder tying an id and a position to one section's flow of promo card lists.
 */
package com.privomex.brazepromotions

import kotlinx.coroutines.flow.Flow
import rewards3.SectionItem

data class BrazePromoSection(
    override val id: String,
    override val content: Flow<List<BrazePromoContentDescription>>,
    override val position: Double,
) : SectionItem<Flow<List<BrazePromoContentDescription>>>

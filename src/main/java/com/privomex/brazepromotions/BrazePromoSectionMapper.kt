/*
 * Turns a promo section spec into display sections. Each non-empty list from its content flow
 * becomes one BrazePromoDisplaySection that carries the spec's id and position. That section is
 * emitted into the caller's collector.
 */
package com.privomex.brazepromotions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import rewards3.RewardItem
import rewards3.SectionItem
import rewards3.SectionLoader
import rewards3.timeoutWithoutException

class BrazePromoSectionMapper : SectionLoader {
    override suspend fun FlowCollector<RewardItem<*>>.loadSections(
        sectionSpec: SectionItem<*>,
    ) {
        // Generic types are erased, so the cast passes for any Flow, and content of another type
        // would fail only later, when its items are used.
        @Suppress("UNCHECKED_CAST")
        val sectionContent = sectionSpec.content as Flow<List<BrazePromoContentDescription>>

        sectionContent
            .timeoutWithoutException()
            .filter { it.isNotEmpty() }
            .collect { sectionDescription ->
                val id = sectionSpec.id

                // Display items are numbered from 1 by their index in the source list, so a card
                // mapped to null leaves a gap: if the second card yields null, the third still
                // gets 3.
                val displayCards = sectionDescription.mapIndexedNotNull { index, card -> card.toDisplayItem(index + 1) }

                val position = sectionSpec.position

                emit(
                    BrazePromoDisplaySection(
                        id = id,
                        content = displayCards,
                        position = position,
                    ),
                )
            }
    }
}

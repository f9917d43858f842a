/*
 * Describes accordion group sections; Multiple exposes its pre-expanded sections directly as items
 * and has none by default.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface AccordionItems {
    val items: List<AccordionGroupSection>

    @Immutable
    data class Multiple(
        val preExpandedItems: List<AccordionGroupSection> = emptyList(),
    ) : AccordionItems {
        override val items: List<AccordionGroupSection>
            get() = preExpandedItems
    }
}

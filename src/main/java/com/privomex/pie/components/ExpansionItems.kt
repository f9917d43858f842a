package com.privomex.pie.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface ExpansionItems {
    /**
     * An empty list, the default for Multiple, means every section starts collapsed.
     */
    val preExpandedItems: List<AccordionGroupSection>

    /**
     * Several accordion items that can be expanded at the same time.
     *
     * @param preExpandedItems The items that start expanded.
     */
    @Immutable
    data class Multiple(
        override val preExpandedItems: List<AccordionGroupSection> = emptyList()
    ) : ExpansionItems
}

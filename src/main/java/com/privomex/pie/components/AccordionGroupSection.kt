package com.privomex.pie.components

import androidx.compose.runtime.Immutable

/**
 * Represents a section for an [AccordionGroup].
 *
 * @param primaryText The main text content for the list item.
 * @param secondaryText Optional secondary text providing additional information.
 * @param icon An optional [Icon.Decorative] to be displayed.
 * @param id A unique identifier for this list item.
 * @param testTag An optional tag for UI testing purposes.
 */
@Immutable
data class AccordionGroupSection internal constructor(
    val primaryText: String,
    val secondaryText: String? = null,
    val icon: Icon.Decorative? = null,
    val id: String,
    val testTag: String? = null,
)

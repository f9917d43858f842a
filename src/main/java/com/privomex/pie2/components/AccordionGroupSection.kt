/*
 * Immutable data for one accordion group section: required primary text and id, plus optional
 * icon, interaction source, secondary text and test tag.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

import androidx.compose.foundation.interaction.MutableInteractionSource

@Immutable
data class AccordionGroupSection(
    val primaryText: String,
    val icon: IconContent.DecorativeIcon?,
    val id: String,
    val interactionSource: MutableInteractionSource?,
    val secondaryText: String?,
    val testTag: String?,
)

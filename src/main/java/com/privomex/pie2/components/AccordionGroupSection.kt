package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

import a0.m_2

/**
 * Equality and hashCode cover all six fields, including the nullable ones.
 */
@Immutable
internal data class AccordionGroupSection(
    val primaryText: String,
    val icon: IconContent.ItemIcon?,
    val id: String,
    val interactionSource: m_2?,
    val secondaryText: String?,
    val testTag: String?,
)

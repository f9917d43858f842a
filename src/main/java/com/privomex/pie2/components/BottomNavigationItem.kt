/*
 * Describes one bottom navigation entry as an immutable value: an id, a label, and separate icons
 * for the unselected and selected states.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * interactionSource, onClick and testTag default to null, so an item needs only its id, label and
 * two icons.
 */
@Immutable
data class BottomNavigationItem(
    val itemId: String,
    val label: String,
    val unselectedIcon: IconContent.DecorativeIcon,
    val selectedIcon: IconContent.DecorativeIcon,
    val interactionSource: MutableInteractionSource? = null,
    val onClick: (() -> Unit)? = null,
    val testTag: String? = null
)

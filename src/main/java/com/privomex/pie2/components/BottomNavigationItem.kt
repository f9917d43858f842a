package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import interaction.InteractionSource

@Immutable
data class BottomNavigationItem(
    val id: String,
    val label: String,
    val unselectedIcon: IconContent.DecorativeIcon,
    val selectedIcon: IconContent.DecorativeIcon,
    val interactionSource: InteractionSource? = null,
    val onClick: (() -> Unit)? = null,
    val testTag: String? = null
)

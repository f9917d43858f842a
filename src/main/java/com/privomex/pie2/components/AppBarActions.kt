package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * @property actions The shown actions.
 * @property overflowMenuContentDescription The content description text for the overflow menu UI element,
 * where the actions that can't fit the action section are shown.
 */
@Immutable
public data class AppBarActions(
    val actions: List<AppBarAction>,
    val overflowMenuContentDescription: String?,
)

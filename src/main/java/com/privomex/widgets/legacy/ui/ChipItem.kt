/*
 * Immutable description of one chip, generic over the icon type; selectAction receives the chip's
 * own id and index, while closeAction takes no arguments, so callers must capture any context
 * themselves.
 */
package com.privomex.widgets.legacy.ui

import androidx.compose.ui.unit.Dp

data class ChipItem<ICON_TYPE>(
    val id: String,
    val text: String,
    val index: Int,
    val icon: ICON_TYPE? = null,
    val trailingIcon: ICON_TYPE? = null,
    val isSelected: Boolean = false,
    val isEnabled: Boolean = true,
    val selectAction: ((id: String, index: Int) -> Unit)? = null,
    val closeAction: (() -> Unit)? = null,
    val closeActionContentDescription: String? = null,
    // The chip's own corner radius; null keeps the row's shape
    val cornerRadius: Dp? = null,
)

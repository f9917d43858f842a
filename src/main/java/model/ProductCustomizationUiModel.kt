/*
 * Describes one product customization option, its details when unavailable, and selection.
 */
package model

import app.linkify.UiText

data class ProductCustomizationUiModel(
    val title: UiText,
    val details: String,
    val unavailableDetails: String,
    val isSelected: Boolean
)

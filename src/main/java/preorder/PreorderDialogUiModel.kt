/*
 * Holds dialog texts and optional keys; title and both button texts are required, the rest
 * nullable.
 */
package preorder

import app.linkify.UiText

data class PreorderDialogUiModel(
    val title: UiText,
    val description: UiText? = null,
    val ctaButtonText: UiText,
    val ctaButtonKey: String? = null,
    val secondaryButtonText: UiText,
    val secondaryButtonKey: String? = null,
    val cancelKey: String? = null
)

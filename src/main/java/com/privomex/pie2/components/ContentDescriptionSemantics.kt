package com.privomex.pie2.components

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

/**
 * Adds a content description to the trailing slot for the current [trailingContent] variant,
 * when [contentDescriptionOf] provides one.
 */
internal class ContentDescriptionSemantics(
    private val trailingContent: TextFieldAccessory,
) : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(semantics: SemanticsPropertyReceiver) = applyContentDescription(semantics)

    private fun applyContentDescription(semantics: SemanticsPropertyReceiver) {
        val description = contentDescriptionOf(trailingContent)
        // A null description leaves the semantics untouched, so nothing is assigned for variants
        // without one.
        if (description != null) {
            semantics.contentDescription = description
        }
    }
}

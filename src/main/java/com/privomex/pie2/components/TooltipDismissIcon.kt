/*
 * Describes a tooltip's dismiss icon: an accessibility description plus an optional interaction
 * source. A blank description is rejected when the object is built. Equality, hashing and the
 * string form are written by hand over both fields.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.foundation.interaction.MutableInteractionSource

/**
 * The visible dismiss icon and its accessibility features.
 *
 * @param contentDescription The required content description for accessibility purposes.
 * @param interactionSource The optional interaction source.
 */
@Immutable
public class TooltipDismissIcon(
    public val contentDescription: String,
    public val interactionSource: MutableInteractionSource? = null,
) {
    init {
        // Throws IllegalArgumentException for a description that is empty or only whitespace, such
        // as "" or "  ".
        require(contentDescription.isNotBlank()) {
            "contentDescription cannot be blank. The TooltipDismissIcon must be accessible!"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TooltipDismissIcon) return false
        if (contentDescription != other.contentDescription) return false
        // The interaction sources are compared with their own equals, so two nulls count as equal.
        if (interactionSource != other.interactionSource) return false
        return true
    }

    override fun hashCode(): Int {
        var result = contentDescription.hashCode()
        // A null interaction source adds 0 to the hash.
        result = 31 * result + (interactionSource?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TooltipDismissIcon(" +
            "contentDescription=$contentDescription, " +
            "interactionSource=$interactionSource)"
    }
}

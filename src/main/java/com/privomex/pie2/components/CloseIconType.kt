/*
 * Models whether a component shows a close icon. CloseIcon carries a required non-blank content
 * description and an optional interaction source; NoCloseIcon is a singleton. Equality, hashing
 * and toString are written by hand. CloseIcon compares both fields, so two instances with the same
 * text but different interaction sources are unequal.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Immutable

@Immutable
sealed interface CloseIconType {
    @Immutable
    class CloseIcon(
        val contentDescription: String,

        val interactionSource: MutableInteractionSource? = null
    ) : CloseIconType {
        /**
         * Construction throws IllegalArgumentException for an empty or whitespace-only description
         * such as "  ".
         */
        init {
            require(contentDescription.isNotBlank()) {
                "contentDescription cannot be blank. The Close Icon must be accessible!"
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CloseIcon) return false
            if (contentDescription != other.contentDescription) return false
            if (interactionSource != other.interactionSource) return false
            return true
        }

        override fun hashCode(): Int {
            // A null interaction source contributes 0, which keeps the hash consistent with
            // equals.
            return contentDescription.hashCode() * 31 + (interactionSource?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return "Close(contentDescription=$contentDescription, interactionSource=$interactionSource)"
        }
    }

    @Immutable
    object NoCloseIcon : CloseIconType {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NoCloseIcon) return false
            return true
        }

        override fun hashCode(): Int {
            return 1023321240
        }

        override fun toString(): String {
            return "None"
        }
    }
}

/*
 * Tells apart a built-in pull tab from a tab whose content is a caller-supplied composable drawn
 * in a column scope.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

sealed interface TabVariant {

    @Immutable
    object PullTabVariant : TabVariant {
        override fun toString(): String = "PullTab"

        // Constant hash code, independent of the instance identity
        override fun hashCode(): Int = 956125951
    }

    /**
     * Equality compares the content lambda, and lambdas compare by identity, so two instances are
     * equal only when they hold the same lambda object.
     */
    @Immutable
    data class CustomTabVariant(val content: @Composable ColumnScope.() -> Unit) : TabVariant {
        override fun toString(): String = "Custom(content=$content)"
    }
}

/*
 * Models a header as a closed set of variants: a title in one of three forms, or a search field.
 * Each title variant passes its text to a private field in the shared base class. The search
 * variant carries a starting query, callbacks and a focus flag, and checks when it is built that
 * its clear-text description has content.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable
import com.privomex.pie.utils.emptyString

@Immutable
sealed interface PieHeader {
    @Immutable
    sealed class HeaderTitle(
        private val title: String?,
    ) : PieHeader {
        @Immutable
        data class RegularTitle(
            val title: String,
        ) : HeaderTitle(title)

        /** A title with optional secondary text. */
        @Immutable
        data class ProminentTitle(
            val title: String,
            val secondaryText: String?,
        ) : HeaderTitle(title)

        /**
         * Passes null to the base class and keeps its own optional title, so the base field stays
         * null for this variant.
         */
        @Immutable
        data class InvisibleTitle(
            val title: String? = null,
        ) : HeaderTitle(null)
    }

    @Immutable
    data class SearchHeader(
        val clearTextContentDescription: String,
        val initialQuery: String = String.emptyString(),
        val onQueryChange: (String) -> Unit = {},
        val onSearch: (String) -> Unit = {},
        val requestFocus: Boolean = true,
        val placeholder: String = String.emptyString(),
    ) : PieHeader {
        // Both an empty string and whitespace-only text such as "  " fail this check and throw
        // IllegalArgumentException when the header is built.
        init {
            require(clearTextContentDescription.isNotBlank()) { "clearTextContentDescription cannot be blank. The icon must be accessible by Screen Readers!" }
        }
    }
}

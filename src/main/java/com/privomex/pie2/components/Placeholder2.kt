package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
interface Placeholder2 {
    val placeholder: String?

    @Immutable
    data object NonePlaceholder : Placeholder2 {
        // Reading this always throws, so check the type before reading placeholder.
        override val placeholder: String
            get() = throw NullPointerException()
    }

    @Immutable
    data class Default(override val placeholder: String? = null) : Placeholder2

    /**
     * A search field stands in for the placeholder, with [placeholder] as its hint.
     */
    @Immutable
    data class Search(override val placeholder: String) : Placeholder2

}

/*
 * Wraps a loader's screen-reader text. Construction throws IllegalArgumentException for empty or
 * whitespace-only text.
 */
package app.ui

import androidx.compose.runtime.Immutable

@Immutable
data class AccessibleLoading(val contentDescription: String) {
    init {
        require(contentDescription.isNotBlank()) { "contentDescription cannot be blank or empty. Loaders must be accessible by Screen Readers!" }
    }
}

/*
 * Chooses how a clicked link URL is handled: Custom forwards it to a supplied callback, Native
 * carries none.
 */
package app.ui

import androidx.compose.runtime.Immutable

@Immutable
sealed interface LinkClickListener {
    @Immutable
    data class Custom(val onLinkClick: (url: String) -> Unit) : LinkClickListener {
        fun openUrl(url: String) {
            onLinkClick(url)
        }
    }

    @Immutable
    data object Native : LinkClickListener
}

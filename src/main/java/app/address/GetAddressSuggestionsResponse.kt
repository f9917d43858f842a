/*
 * Pairs a list of address suggestions with a session string.
 */
package app.address

import androidx.compose.runtime.Immutable

@Immutable
data class GetAddressSuggestionsResponse(
    val suggestions: List<AddressSuggestion>,
    val session: String
)

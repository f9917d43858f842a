/*
 * Lazy-list item content that casts items[index] to a Suggestion. It then stacks that suggestion's
 * SuggestionTextRow, built from usedQuery and onSuggestionClick, above an optional
 * SuggestionSeparator in a start-aligned Column. Whether the separator appears depends on index,
 * suggestions and category together.
 */
package com.renvalio.serp.dishsearch.ui.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.placement.Suggestion
import model.SuggestionCategory

private class SuggestionRowContent(
    private val items: List<Any?>,
    private val usedQuery: String,
    private val onSuggestionClick: suspend (Suggestion) -> Unit,
    private val suggestions: List<Suggestion>,
    private val category: SuggestionCategory?,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(lazyListScope: LazyItemScope, index: Int) {
        // If the item at this index is not a Suggestion, this cast throws ClassCastException.
        val suggestion = items[index] as Suggestion

        Column(horizontalAlignment = Alignment.Start) {
            SuggestionTextRow(
                suggestion = suggestion,
                usedQuery = usedQuery,
                onSuggestionClick = onSuggestionClick,
            )

            // The last suggestion under a category gets no separator.
            when {
                // The index is compared with suggestions.lastIndex. For example, with three
                // suggestions and a non-null category, index 2 gets no separator. With category
                // null, every row gets a separator, index 2 included.
                index == suggestions.lastIndex && category != null -> Unit
                else -> SuggestionSeparator()
            }
        }
    }
}

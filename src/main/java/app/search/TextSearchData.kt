/*
 * Holds text search state: whether it is active, the optional query, its input source and its
 * filter origin.
 */
package app.search

import com.privomex.serp.api.api.model.TextSearchQuery
import functional.types.Option2 as Option

data class TextSearchData(
    val textSearchActivated: Boolean,
    val textSearchQuery: Option<TextSearchQuery>,
    val textSearchQuerySource: Option<InputSource>,
    val filterInputType: Option<FilterOrigin>
)

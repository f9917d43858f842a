/*
 * Pairs the text-search activation flag with the query; no check here ties one to the other.
 */
package app.display2

import com.privomex.serp.api.api.model.TextSearchQuery
import functional.types.Option2

data class DisplayTextSearchData(
        val textSearchActivated: Boolean,
        val textSearchQuery: Option2<TextSearchQuery>
)

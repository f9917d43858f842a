/*
 * Lists the sort orders a search can request; SearchQuery.selectedSort holds one of them or null.
 */
package search.query

enum class SearchSort {
    BEST_MATCH,
    NEAREST,
    RATING,
    MIN_ORDER,
    DELIVERY_FEE,
}

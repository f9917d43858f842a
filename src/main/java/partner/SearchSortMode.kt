/*
 * Lists six search sort modes; the enum carries no data or behaviour.
 */
package partner

enum class SearchSortMode {
    TEXT_SEARCH_SORTED_BY_NEAREST,
    TEXT_SEARCH_SORTED_BY_BEST_MATCH,
    TEXT_SEARCH,
    SORTED_BY_NEAREST,
    COLLECTION,
    DEFAULT
}

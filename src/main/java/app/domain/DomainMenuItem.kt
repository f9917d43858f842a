package app.domain

/** One product found by the menu search, by id, in the order of the search results. */
data class DomainMenuItem(val id: String)

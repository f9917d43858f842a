package app.search

/**
 * The searched address as shown in the search header.
 */
data class FormattedSearchAddress(val value: String)

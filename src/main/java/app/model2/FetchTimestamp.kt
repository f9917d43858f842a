package app.model2

/** Time the search data was fetched, as an ISO-8601 instant. */
data class FetchTimestamp(val value: String)

package app.search

/** Id of one showing of the restaurant list, sent with its tracking events. */
data class ListComponentId(val value: String)

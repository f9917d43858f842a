package app.search

/** Key of an impression already sent, so each is tracked once. */
data class Impression(val value: String)

package app.model2

/** A time zone id, such as "Europe/London". */
data class FetchTimeZone(val value: String)

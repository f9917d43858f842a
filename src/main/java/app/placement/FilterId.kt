package app.placement

data class FilterId(val value: String)

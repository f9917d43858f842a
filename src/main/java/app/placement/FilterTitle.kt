package app.placement

data class FilterTitle(val value: String)

package app.placement

data class FilterGroup(val value: String)

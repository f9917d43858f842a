package app.placement

data class FilterImageName(val value: String)

package app.placement

data class PrimaryCuisine(val value: String)

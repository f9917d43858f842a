package app.placement

data class City(val value: String)

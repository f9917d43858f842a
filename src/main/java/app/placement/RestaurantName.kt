package app.placement

data class RestaurantName(val value: String)

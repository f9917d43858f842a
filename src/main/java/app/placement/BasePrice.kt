package app.placement

data class BasePrice(val value: Int)

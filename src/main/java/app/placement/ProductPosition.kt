package app.placement

data class ProductPosition(val value: Int)

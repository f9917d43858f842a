package app.placement

data class ProductId(val value: String)

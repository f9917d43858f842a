package app.placement

data class ProductImageUrl(val value: String)

package app.placement

data class BrandName(val value: String)

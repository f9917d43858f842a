package app.placement

data class PromoSource(val value: String)

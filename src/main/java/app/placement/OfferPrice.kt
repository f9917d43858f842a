package app.placement

data class OfferPrice(val value: Int)

package app.placement

data class OfferId(val value: String)

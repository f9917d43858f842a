package app.placement

data class DealId(val value: String)

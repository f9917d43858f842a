package app.placement

data class ItemName(val value: String)

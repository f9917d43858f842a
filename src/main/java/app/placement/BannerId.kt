package app.placement

data class BannerId(val value: String)

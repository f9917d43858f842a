package app.placement

data class BannerMessage(val value: String)

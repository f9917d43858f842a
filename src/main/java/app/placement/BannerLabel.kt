package app.placement

data class BannerLabel(val value: String)

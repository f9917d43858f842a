package app.placement

data class BannerImageUrl(val value: String)

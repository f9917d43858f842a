package app.placement

data class BannerPosition(val value: Int)

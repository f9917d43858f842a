package app.display2

data class BannerContainerId(val value: String)

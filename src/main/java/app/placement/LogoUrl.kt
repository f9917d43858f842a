package app.placement

data class LogoUrl(val value: String)

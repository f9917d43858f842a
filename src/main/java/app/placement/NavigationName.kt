package app.placement

data class NavigationName(val value: String)

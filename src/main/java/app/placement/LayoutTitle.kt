package app.placement

data class LayoutTitle(val value: String)

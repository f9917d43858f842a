package app.placement

data class LayoutHeader(val value: String)

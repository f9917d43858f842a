package app.placement

data class VerticalId(val value: String)

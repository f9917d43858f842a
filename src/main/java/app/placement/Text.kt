package app.placement

data class Text(val value: String)

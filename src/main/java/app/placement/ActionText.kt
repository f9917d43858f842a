package app.placement

data class ActionText(val value: String)

package app.placement

data class ServingsDescription(val value: String)

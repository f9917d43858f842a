package app.placement

data class UniqueName(val value: String)

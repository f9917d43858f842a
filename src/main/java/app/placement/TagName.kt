package app.placement

data class TagName(val value: String)

package app.placement

data class TagPriority(val value: Int)

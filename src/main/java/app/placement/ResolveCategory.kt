package app.placement

data class ResolveCategory(val value: Int)

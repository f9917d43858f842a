package app.placement

data class VisibilityPercentage(val value: Int)

package app.placement

data class VerticalIndex(val value: Int)

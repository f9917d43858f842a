package app.placement

data class Position(val value: Int)

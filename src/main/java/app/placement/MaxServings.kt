package app.placement

data class MaxServings(val value: Int)

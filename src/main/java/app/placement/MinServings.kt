package app.placement

data class MinServings(val value: Int)

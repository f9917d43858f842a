package app.placement

data class CuisineName(val value: String)

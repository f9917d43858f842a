package app.display2

data class FocusedProperty(val value: String)

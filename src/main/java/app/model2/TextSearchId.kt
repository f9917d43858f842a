package app.model2

data class TextSearchId(val value: String)

package app.placement

data class Subtitle(val value: String)

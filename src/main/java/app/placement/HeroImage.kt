package app.placement

data class HeroImage(val value: String)

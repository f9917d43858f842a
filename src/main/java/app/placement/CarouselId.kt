package app.placement

data class CarouselId(val value: String)

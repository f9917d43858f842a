package app.placement

data class CarouselSource(val value: String)

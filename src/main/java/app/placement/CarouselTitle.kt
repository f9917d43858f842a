package app.placement

data class CarouselTitle(val value: String)

package app.display2

data class CarouselTitle(val value: String)

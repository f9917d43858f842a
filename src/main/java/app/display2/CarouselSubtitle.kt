package app.display2

data class CarouselSubtitle(val value: String)

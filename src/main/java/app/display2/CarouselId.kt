package app.display2

data class CarouselId(val value: String)

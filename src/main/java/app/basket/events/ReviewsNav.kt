package app.basket.events

data class ReviewsNav(val restaurantName: String) : DeliveryScreenEvent()

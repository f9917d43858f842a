package app.placement

data class DeliveryArea(val value: String)

package app.placement

data class AddressLine(val value: String)

package app.placement

data class PostalCode(val value: String)

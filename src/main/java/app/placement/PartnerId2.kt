package app.placement

data class PartnerId2(val value: String)

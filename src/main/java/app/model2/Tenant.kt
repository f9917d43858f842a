package app.model2

data class Tenant(val value: String)

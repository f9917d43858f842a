package app.placement

data class EnergyMax(val value: Int)

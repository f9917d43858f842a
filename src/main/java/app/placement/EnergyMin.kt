package app.placement

data class EnergyMin(val value: Int)

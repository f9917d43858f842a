package app.placement

data class EtaMinutes(val value: Int)

package app.placement

data class DriveDistance(val value: Double)

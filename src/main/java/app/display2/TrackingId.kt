package app.display2

data class TrackingId(val value: String)

package app.placement

data class ApplicableFilterId(val value: Int)

package app.placement

data class SearchDistrict(val value: String)

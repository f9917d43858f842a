package app.placement

data class Cuisine(
    val name: CuisineName,
    val uniqueName: CuisineUniqueName,
)

package app.display2

/** Cuisine names of a restaurant, joined for display, such as "Pizza, Pasta". */
data class CuisineTypes(val value: String)

package app.search.query

import search.query.SearchSort

// Map the Uri query param to SearchSort. For example if &sortOrder=distance in the URL
internal fun String?.toSortOrder(): SearchSort? = when (this) {
    "distance" -> SearchSort.NEAREST
    "deliveryFee" -> SearchSort.DELIVERY_FEE
    "reviewRating" -> SearchSort.RATING
    "minimumOrderValue" -> SearchSort.MIN_ORDER
    else -> null
}

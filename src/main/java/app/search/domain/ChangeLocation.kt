/*
 * Pairs a Location2 with its FormattedSearchAddress in a single SerpAction value.
 */
package app.search.domain

import app.model2.Location2
import app.search.FormattedSearchAddress

data class ChangeLocation(
    val location: Location2,
    val formattedSearchAddress: FormattedSearchAddress
) : SerpAction

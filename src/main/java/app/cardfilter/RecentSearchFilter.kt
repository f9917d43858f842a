/*
 * Drops cards whose URL holds location placeholders that the most recent search cannot serve. The
 * recent search is fetched once per call and checked in two stages. First, a card with the
 * location placeholder must list the search postcode. Then a card with a lat or lon placeholder
 * needs a search that has coordinates. Cards with neither placeholder pass unchanged.
 */
package app.cardfilter

import app.geocoding.hasCoordinates
import app.offers.braze.CardOffer
import com.renvalio.location.api.model.domain.RecentSearch

@Suppress("TooManyFunctions")
internal class RecentSearchFilter(
    private val getRecentSearchUseCase: () -> RecentSearch?,
) : CardFilter {

    override fun filter(card: CardOffer): CardOffer? {
        val recentSearch = getRecentSearchUseCase.invoke()
        val isFilterApplicable = card.url.contains(
            other = "\$LOCATION\$",
        )

        val isLatLonFilterApplicable = card.url.contains(
            other = "\$LAT\$",
        ) || card.url.contains(
            other = "\$LON\$",
        )

        if (isFilterApplicable) {
            when (recentSearch) {
                null -> return null

                else -> {
                    // Card locations are comma-separated, and a card with no location never
                    // matches. Case and spaces are ignored, so "AB1 2CD, EF3" matches postcode
                    // "ef3".
                    val matches = card.location?.split(",")
                        ?.any { it.canonical() == recentSearch.postcode.canonical() } == true

                    if (!matches) {
                        return null
                    }
                }
            }
        }

        return when {
            isLatLonFilterApplicable -> {
                when {
                    recentSearch == null -> null

                    recentSearch.hasCoordinates() -> {
                        card
                    }

                    else -> {
                        null
                    }
                }
            }

            else -> card
        }
    }

    // Lower-cases and strips spaces so postcodes compare loosely
    private fun String.canonical(): String =
        lowercase().replace(" ", "")
}

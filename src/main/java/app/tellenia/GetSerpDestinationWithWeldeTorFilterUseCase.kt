package app.tellenia

import app.nav.intent.IntentDestination
import app.serp.GetSerpDestinationUseCase
import app.serp.SerpDestination
import navigation4.HomeDestination

/**
 * Use case that sets the "tellenia" filter on the current Serp destination,
 * or returns a [HomeDestination] if there is no Serp destination.
 */
class GetSerpDestinationWithWeldeTorFilterUseCase(
    private val getSerpDestinationUseCase: GetSerpDestinationUseCase
) {

    suspend operator fun invoke(): IntentDestination {
        // With no Serp destination there is nothing to filter, so the caller is sent home instead.
        val serpDestination = getSerpDestinationUseCase() ?: return HomeDestination()

        val sortAndFilterArgs = SerpDestination.SortAndFiltersArgs(
            filters = listOf("tellenia")
        )

        // The whole sort-and-filter args are replaced, not merged, so earlier sort or filter
        // choices are dropped; location or slug args are kept.
        return serpDestination.copy(
            args = when (val args = serpDestination.args) {
                is SerpDestination.SerpArgs.LatLong -> args.copy(
                    sortAndFiltersArgs = sortAndFilterArgs
                )
                is SerpDestination.SerpArgs.Slug -> args.copy(
                    sortAndFiltersArgs = sortAndFilterArgs
                )
            }
        )
    }
}

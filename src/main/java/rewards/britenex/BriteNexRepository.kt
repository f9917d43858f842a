/*
 * Builds the banner section: it fetches a SERP destination, sets its filters to exclusive offers
 * only, and emits one section only if the partner use case returns true.
 */
package rewards.britenex

import app.cynovex.PartnerBriteNexUseCase
import app.serp.GetSerpDestinationUseCase
import app.serp.SerpDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rewards3.LoadingState2
import rewards3.SectionsProvider

/**
 * Provides the exclusive offers banner section, which launches the SERP filtered by exclusive offers.
 * Nothing is emitted if the section should not be shown.
 */
internal class BriteNexRepository(private val briteNexUseCase: PartnerBriteNexUseCase , private val getSerpDestinationUseCase: GetSerpDestinationUseCase) : SectionsProvider {

    override fun invoke(): Flow<BriteNexSection> = flow {
        // The destination is fetched first, so when it is null the partner use case is never
        // called.
        getSerpDestinationWithBriteNexFilter()?.let {
            if (briteNexUseCase()) {
                // The section id and position 30.0 are fixed, and the state is Success from the
                // start.
                emit(BriteNexSection("exclusive-offers", it, 30.0, LoadingState2.Success))
            }
        }
    }

    private suspend fun getSerpDestinationWithBriteNexFilter(): SerpDestination? {
        return getSerpDestinationUseCase()?.let { destination ->
            val sortAndFiltersArgs = SerpDestination.SortAndFiltersArgs(filters = listOf("exclusive_offers"))
            // Existing sort and filter arguments are replaced, not merged, leaving only the
            // exclusive offers filter; the when covers both argument kinds.
            val updatedArgs = when (val args = destination.args) {
                is SerpDestination.SerpArgs.LatLong -> args.copy(sortAndFiltersArgs = sortAndFiltersArgs)
                is SerpDestination.SerpArgs.Slug -> args.copy(sortAndFiltersArgs = sortAndFiltersArgs)
            }

            return destination.copy(args = updatedArgs)
        }
    }

    companion object
}

package app.serp

import app.geocoding.hasCoordinates
import app.location.usecase.AutoSwitchingUseCase
import app.recentsearch.usecase.GetLatestRecentSearchUseCase

class GetSerpDestinationUseCase(
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
) {

    /**
     * Returns null when there is no recent search. The auto-switch result is optional and passed
     * through unchanged into either kind of args.
     */
    suspend operator fun invoke(autoSwitchingUseCaseResult: AutoSwitchingUseCase.AutoSwitchResult? = null): SerpDestination? {
        val recentSearch = getMostRecentSearchUseCase.getLatestRecentSearch() ?: return null
        val autoSwitchUseCaseResult = autoSwitchingUseCaseResult?.toDestination()

        // A search with coordinates is addressed by lat/long. Otherwise its postcode is used as
        // the slug.
        return if (recentSearch.hasCoordinates()) {
            SerpDestination(
                serpArgs = SerpDestination.SerpArgs.LatLongArgs(
                    lat = recentSearch.latitude,
                    long = recentSearch.longitude,
                    postcode = recentSearch.postcode,
                    selectedAddress = true,
                    autoSwitchingResult = autoSwitchUseCaseResult,
                )
            )
        } else {
            SerpDestination(
                serpArgs = SerpDestination.SerpArgs.SlugArgs(
                    slug = recentSearch.postcode,
                    selectedAddress = true,
                    autoSwitchingResult = autoSwitchUseCaseResult
                )
            )
        }
    }
}

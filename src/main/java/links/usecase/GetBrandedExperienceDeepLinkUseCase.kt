package links.usecase

import app.serp.GetSerpDestinationUseCase
import app.serp.SerpDestination
import app.serp.SerpDestination.SerpArgs.LatLong as LatLongArgs
import app.serp.SerpDestination.SerpArgs.Slug as SlugArgs
import app.serp.SerpDestination.SortAndFiltersArgs
import com.renvalio.experiment.fullstack.BrandedExperienceFeature

class GetBrandedExperienceDeepLinkUseCase(
    private val brandedExperienceFeature: BrandedExperienceFeature,
    private val getSerpDestinationUseCase: GetSerpDestinationUseCase,
) {

    /**
     * Returns the current SERP destination with its sort and filter args set to [verticalId],
     * or null when the feature is off, no destination is found or loading it fails.
     */
    suspend operator fun invoke(verticalId: String?): SerpDestination? {
        // A null verticalId or a disabled feature returns null before any destination is loaded.
        if (!isVerticalEnabled(verticalId)) return null
        val sortAndFiltersArgs = SortAndFiltersArgs(vertical = verticalId)
        return runCatching {
            val serpDestination = getSerpDestinationUseCase.invoke()
                ?: return null
            // Both argument kinds get the same sort and filter args; their other fields are copied
            // unchanged.
            val serpArgs = when (val args = serpDestination.args) {
                is SlugArgs -> args.copy(sortAndFiltersArgs = sortAndFiltersArgs)
                is LatLongArgs -> args.copy(sortAndFiltersArgs = sortAndFiltersArgs)
            }
            serpDestination.copy(args = serpArgs)
        }.getOrNull()
    }

    /**
     * True only for a non-null verticalId with the feature enabled.
     */
    suspend fun isVerticalEnabled(verticalId: String?): Boolean {
        if (verticalId != null) {
            return brandedExperienceFeature.isFeatureEnabledSafe()
        }
        return false
    }
}

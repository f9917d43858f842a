package branding

import app.coroutine.DispatcherSet
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.success

/** Fetches a restaurant's branded campaign; a failed call is an error result. */
class BrandedExperienceRepository(
    private val service: BrandedExperienceService,
    private val dispatchers: DispatcherSet,
) {

    suspend fun fetchBrandedExperience(restaurantId: String, campaignId: String?): Result2<Throwable, BrandedExperience> =
        withContext(dispatchers.ioDispatcher()) {
            try {
                success(service.getBrandedExperience(restaurantId, campaignId))
            } catch (e: Exception) {
                error(e)
            }
        }
}

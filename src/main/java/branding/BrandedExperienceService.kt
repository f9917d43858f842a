package branding

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The branded campaigns of restaurants' menus. */
interface BrandedExperienceService {

    @GET("branded-experience/restaurants/{restaurantId}")
    suspend fun getBrandedExperience(
        @Path("restaurantId") restaurantId: String,
        @Query("campaignId") campaignId: String?,
    ): BrandedExperience
}

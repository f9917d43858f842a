/*
 * Contract that turns each kind of image request into a URL string. Every method suspends and
 * takes its own request type. Dish and category images each have a width-scaled and a
 * height-scaled variant, and in the shown implementation legacy requests build URLs from ids
 * rather than templates.
 */
package com.renvalio.imageprovider

interface ImageUrlProvider {

    suspend fun getImageWithTransformation(request: ImageWithTransformationRequest): String

    suspend fun getLegacyDishImage(request: LegacyDishImageRequest): String

    suspend fun getDishImage(request: DishImageRequest): String

    suspend fun getLandingHeroImage(request: LandingHeroImageRequest): String

    suspend fun getCategoryImage(request: CategoryImageRequest): String

    suspend fun getDishImageScaled(request: DishImageRequest): String

    suspend fun getCategoryImageScaled(request: CategoryImageRequest): String

    suspend fun getCuisineIconUrl(request: CuisineIconRequest): String

    suspend fun getRestaurantImage(request: RestaurantImageRequest): String

    suspend fun getLegacyCategoryImage(request: LegacyCategoryImageRequest): String

    suspend fun getFilterImage(request: FilterImageRequest): String
}

package app.orders.data

import result.Result

/**
 * Repository for brand-specific data.
 */
interface BrandRepository {
    /**
     * Checks whether the given brand is enabled.
     *
     * @param brandId unique identifier for the brand
     * @return true if the brand is enabled, false otherwise
     */
    suspend fun isBrandEnabled(brandId: String): Boolean

    /**
     * Refreshes brand-specific data.
     *
     * @param brandId unique identifier for the brand
     * @return the result of the refresh, carrying the error if it failed
     */
    suspend fun refreshBrand(brandId: String): Result<Throwable, Unit>
}

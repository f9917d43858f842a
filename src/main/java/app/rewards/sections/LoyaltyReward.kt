package app.rewards.sections

import java.time.Instant

/**
 * Represents the state of a single restaurant loyalty reward.
 *
 * @param restaurantId The unique identifier for the restaurant.
 * @param restaurantName The display name of the restaurant, e.g., "Sushi World".
 * @param restaurantSeoName The SEO-friendly name of the restaurant.
 * @param restaurantLogoUrl The URL for the restaurant's logo image. Can be null if not available.
 */
sealed class LoyaltyReward(
    private val restaurantId: String,
    private val restaurantName: String,
    private val restaurantSeoName: String,
    private val restaurantLogoUrl: String?,
) {
    /**
     * Represents an active loyalty reward that is in progress.
     *
     * @param stampCount The user's current stamp count.
     * @param currentValue The user's current accumulated value.
     * @param expectedRewardDate The date when the reward is expected to vest. Can be null.
     * @param restaurantId The unique identifier for the restaurant.
     * @param restaurantName The display name of the restaurant, e.g., "Sushi World".
     * @param restaurantSeoName The SEO-friendly name of the restaurant.
     * @param restaurantLogoUrl The URL for the restaurant's logo image. Can be null if not available.
     */
    data class InProgress(
        val stampCount: Int,
        val currentValue: Double,
        val expectedRewardDate: Instant?,
        val restaurantId: String,
        val restaurantName: String,
        val restaurantSeoName: String,
        val restaurantLogoUrl: String?,
    ) : LoyaltyReward(
        restaurantId,
        restaurantName,
        restaurantSeoName,
        restaurantLogoUrl,
    )

    /**
     * Represents an available loyalty reward that the user has earned.
     *
     * @param value The total value of the earned reward.
     * @param expiryDate The date when the earned credit expires.
     * @param restaurantId The unique identifier for the restaurant.
     * @param restaurantName The display name of the restaurant, e.g., "Sushi World".
     * @param restaurantSeoName The SEO-friendly name of the restaurant.
     * @param restaurantLogoUrl The URL for the restaurant's logo image. Can be null if not available.
     */
    data class Rewards(
        val value: Double,
        val expiryDate: Instant,
        val restaurantId: String,
        val restaurantName: String,
        val restaurantSeoName: String,
        val restaurantLogoUrl: String?,
    ) : LoyaltyReward(
        restaurantId,
        restaurantName,
        restaurantSeoName,
        restaurantLogoUrl,
    )
}

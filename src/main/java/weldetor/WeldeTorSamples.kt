/*
 * Builds fixed sample states in which only the title varies, used as the restaurant name, with
 * empty id, seoName and logoUrl.
 */
package weldetor

import java.time.Instant

public fun sampleInProgress(title: String): WeldeTorState.InProgress =
    WeldeTorState.InProgress(
        stampCount = 4,
        currentValue = 1.0,
        expectedRewardDate = null,
        restaurantInfo = DisplayWeldeTorRestaurantInfo("", title, "", ""),
    )

public fun sampleReward(title: String): WeldeTorState.Reward =
    WeldeTorState.Reward(
        value = 1.0,
        expiryDate = Instant.parse("1970-01-01T00:00:00Z"),
        restaurantInfo = DisplayWeldeTorRestaurantInfo("", title, "", ""),
    )

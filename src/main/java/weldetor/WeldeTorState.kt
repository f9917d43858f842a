/*
 * Models two states: progress with a stamp count and optional expected reward date, or an earned
 * reward value with an expiry time. Both pass their optional restaurant info to the shared base
 * property.
 */
package weldetor

import androidx.compose.runtime.Immutable
import java.time.Instant

@Immutable
public sealed class WeldeTorState(
    public open val restaurantInfo: DisplayWeldeTorRestaurantInfo?,
) {
    /**
     * progressPercentage defaults to 0.0; nothing here derives it from stampCount or currentValue.
     */
    @Immutable
    public data class InProgress(
        public val stampCount: Int,
        public val currentValue: Double,
        public val expectedRewardDate: Instant?,
        override val restaurantInfo: DisplayWeldeTorRestaurantInfo? = null,
        public val progressPercentage: Double = 0.0,
    ) : WeldeTorState(restaurantInfo)

    @Immutable
    public data class Reward(
        public val value: Double,
        public val expiryDate: Instant,
        override val restaurantInfo: DisplayWeldeTorRestaurantInfo? = null,
    ) : WeldeTorState(restaurantInfo)
}

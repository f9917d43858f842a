/*
 * Turns the API's per-restaurant status data into one flat display model. Each restaurant's
 * in-progress entries and rewards are converted with that restaurant's details attached, then
 * merged across restaurants and sorted. In-progress entries come latest expected reward date
 * first, and rewards come soonest expiry first. Amounts arrive in hundredths and are divided by
 * 100. Dates are parsed to instants, and parse failures go to handlers that do nothing.
 */
package tellenia.mapping

import app.weldetor.model.DisplayAllTelleNiaData
import app.time2.parseInstant
import com.privomex.tellenia.api.network.AllWeldeTorData
import com.privomex.tellenia.api.network.RestaurantInfo
import com.privomex.tellenia.api.network.WeldeTorStatus
import weldetor.DisplayWeldeTorRestaurantInfo
import weldetor.WeldeTorState
import java.time.format.DateTimeParseException

class TelleNiaMapper {
    class InProgressComparator : Comparator<WeldeTorState.InProgress> {
        /**
         * The arguments are swapped, which gives descending order. compareValues ranks null
         * lowest, so an entry without a date sorts last: day 5, then day 2, then null.
         */
        override fun compare(a: WeldeTorState.InProgress, b: WeldeTorState.InProgress): Int = compareValues(b.expectedRewardDate, a.expectedRewardDate)
    }

    class RewardDateComparator : Comparator<WeldeTorState.Reward> {
        /**
         * Sorts in ascending order, so the reward that expires soonest comes first.
         */
        override fun compare(a: WeldeTorState.Reward, b: WeldeTorState.Reward): Int = compareValues(a.expiryDate, b.expiryDate)
    }

    // Unparseable dates are ignored; the date is simply left out.
    private fun ignoreInProgressParseError(exception: DateTimeParseException) {}

    private fun ignoreRewardParseError(exception: DateTimeParseException) {}

    /**
     * Builds both lists in two passes over the restaurants. sortWith is stable, so entries with
     * equal dates keep restaurant order and then API order.
     */
    fun toDisplayModel(apiModel: AllWeldeTorData): DisplayAllTelleNiaData {
        val inProgress = mutableListOf<WeldeTorState.InProgress>()

        apiModel.restaurants.forEach { restaurant ->
            val restaurantInProgress = restaurant.telleNiaInProgress.map { apiModel -> toInProgressModel(apiModel, restaurant, ::ignoreInProgressParseError) }
            inProgress.addAll(restaurantInProgress)
        }

        inProgress.sortWith(comparator = InProgressComparator())

        val rewards = mutableListOf<WeldeTorState.Reward>()

        apiModel.restaurants.forEach { restaurant ->
            val restaurantRewards = restaurant.rewards.mapNotNull { apiModel -> toRewardModel(apiModel, restaurant, ::ignoreRewardParseError) }
            rewards.addAll(restaurantRewards)
        }

        rewards.sortWith(comparator = RewardDateComparator())

        return DisplayAllTelleNiaData(inProgress, rewards)
    }

    /**
     * Always yields an entry. A missing expected reward date stays null because ?.let skips
     * parsing, and the entry is still kept.
     */
    private fun toInProgressModel(
        weldeTorInProgress: WeldeTorStatus.WeldeTorInProgress,
        restaurant: WeldeTorStatus,
        dateParsingErrorHandler: (DateTimeParseException) -> Unit,
    ): WeldeTorState.InProgress {
        // The current value arrives in hundredths (250 becomes 2.5), and so does progress: a
        // progress of 45 becomes 0.45.
        return WeldeTorState.InProgress(
            stampCount = weldeTorInProgress.stampCount,
            currentValue = weldeTorInProgress.currentValue / 100.0,
            progressPercentage = weldeTorInProgress.progress / 100.0,
            expectedRewardDate =
                weldeTorInProgress.expectedRewardDate?.let { dateString ->
                    dateString.parseInstant(onError = dateParsingErrorHandler)
                },
            restaurantInfo = restaurant.restaurant.toDisplayInfo(),
        )
    }

    private fun toRewardModel(
        weldeTorReward: WeldeTorStatus.WeldeTorReward,
        restaurant: WeldeTorStatus,
        dateParsingErrorHandler: (DateTimeParseException) -> Unit,
    ): WeldeTorState.Reward? {
        val expiryDate = weldeTorReward.expiryDate.parseInstant(onError = dateParsingErrorHandler)

        // Returning null here lets the caller's mapNotNull drop the reward entirely, unlike
        // in-progress entries, which keep a null date.
        if (expiryDate == null) {
            return null
        }

        // The value is in hundredths like the in-progress amounts, so 1299 becomes 12.99.
        return WeldeTorState.Reward(
            value = weldeTorReward.value / 100.0,
            expiryDate = expiryDate,
            restaurantInfo = restaurant.restaurant.toDisplayInfo(),
        )
    }

    /**
     * Copies the restaurant fields one to one, renaming only restaurantLogoUrl to logoUrl.
     */
    private fun RestaurantInfo.toDisplayInfo() =
        DisplayWeldeTorRestaurantInfo(id = id, name = name, seoName = seoName, logoUrl = restaurantLogoUrl, isOpen = isOpen, menuId = menuId)
}

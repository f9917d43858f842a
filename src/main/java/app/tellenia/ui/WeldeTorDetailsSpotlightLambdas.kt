/*
 * Provides one composable lambda that renders WeldeTorDetailsSpotlight for a fixed
 * RewardAndInProgress state: a 10% discount, a reward of 0.0 and 3 stamps at 0.3 progress. Its
 * formatters return constant text.
 */
package app.tellenia.ui

import androidx.compose.runtime.Composable
import app.weldetor.model.WeldeTorProgress
import java.time.Instant
import stampcardui.WeldeTorItem

internal object WeldeTorDetailsSpotlightLambdas {
    /**
     * The parsed instant is used only as the reward's expirationDate, and expectedRewardDate stays
     * null.
     */
    val spotlightLambda: @Composable () -> Unit = {
        val date = Instant.parse("1991-08-24T18:00:00Z")
        WeldeTorDetailsSpotlight(
            WeldeTorProgress.RewardAndInProgress(
                discountPercentage = 10,
                reward = WeldeTorItem.Reward(rewardAmount = 0.0, expirationDate = date),
                progress = WeldeTorItem.InProgress(
                    stampCount = 3,
                    percentage = 0.3,
                    expectedRewardDate = null,
                    currentValue = 0.0
                )
            ),
            moneyFormatter = ::formatAmount,
            dateFormatter = ::formatDate)
    }
    /**
     * Both formatters ignore their argument, so the 0.0 amounts and the parsed date never change
     * the displayed text.
     */
    private fun formatAmount(amount: Double) = "₴1.23"
    private fun formatDate(instant: Instant) = "24 August 1991"
}

package stampcardui

import java.time.Instant

/**
 * One stamp card as the menu's stamp card widget shows it (built by WeldeTorOfferMapper): a card
 * collecting stamps, with the share of the reward reached and the expected reward date when known,
 * or a reward ready to spend with its amount and expiry.
 */
sealed class WeldeTorItem {
    data class InProgress(
        val stampCount: Int,
        val percentage: Double,
        val expectedRewardDate: Instant?,
        /** The value collected so far (the menu's stamp card details show it). */
        val currentValue: Double,
    ) : WeldeTorItem()

    data class Reward(
        val rewardAmount: Double,
        val expirationDate: Instant,
    ) : WeldeTorItem()
}

package app.weldetor.model

import app.linkify.UiText
import stampcardui.WeldeTorItem

/**
 * The stamp card state shown on a restaurant's menu, as WeldeTorOfferMapper builds it: general info
 * (not yet collecting, with its call to action), a card in progress, a reward ready to spend, or a
 * reward and a card in progress at once. Each carries the restaurant's stamp card discount.
 */
sealed class WeldeTorProgress {
    abstract val discountPercentage: Int

    data class GeneralInfo(
        override val discountPercentage: Int,
        val ctaText: UiText,
    ) : WeldeTorProgress()

    data class InProgress(
        override val discountPercentage: Int,
        val progress: WeldeTorItem.InProgress,
    ) : WeldeTorProgress()

    data class Reward(
        override val discountPercentage: Int,
        val reward: WeldeTorItem.Reward,
    ) : WeldeTorProgress()

    data class RewardAndInProgress(
        override val discountPercentage: Int,
        val reward: WeldeTorItem.Reward,
        val progress: WeldeTorItem.InProgress,
    ) : WeldeTorProgress()
}

package menu.header.actions

import app.weldetor.model.WeldeTorProgress

/**
 * Runs the action that matches a stamp card's state and returns its result.
 */
internal class AccordionVariant {

    /** One action per stamp card state. */
    data class WeldeTorActions<T>(
        val onInProgress: (WeldeTorProgress.RewardAndInProgress) -> T,
        val onInRewardAvailable: (WeldeTorProgress.Reward) -> T,
        val onInProgressOfferCard: (WeldeTorProgress.InProgress) -> T,
        val onRewardAvailableOfferCard: (WeldeTorProgress.InProgress) -> T,
        val onGenericOfferCard: (WeldeTorProgress.GeneralInfo) -> T,
    )

    /** A card with no stamps yet shows its terms; one with stamps shows its progress. */
    operator fun <T> invoke(progress: WeldeTorProgress, actions: WeldeTorActions<T>): T = when (progress) {
        is WeldeTorProgress.RewardAndInProgress -> actions.onInProgress(progress)
        is WeldeTorProgress.Reward -> actions.onInRewardAvailable(progress)
        is WeldeTorProgress.InProgress -> if (progress.progress.stampCount > 0) {
            actions.onInProgressOfferCard(progress)
        } else {
            actions.onRewardAvailableOfferCard(progress)
        }
        is WeldeTorProgress.GeneralInfo -> actions.onGenericOfferCard(progress)
    }
}

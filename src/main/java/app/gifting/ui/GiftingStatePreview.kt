package app.gifting.ui

import app.redemption.BenefitsUiModel

/**
 * One state of the gifting modal preview: the texts are the same for every state, only the
 * loading and error flags vary. It is the element type of GiftingStatePreviewProvider.
 */
internal class GiftingStatePreview(
    val loading: Boolean = false,
    val hasError: Boolean = false,
    val primaryLoading: Boolean = false,
) {
    val ICON_ID: String = "brirotix-house"
    val HEADER: String = "Hey Sam,"
    val OFFER_HEADER: String = "Enjoy Foodly+ for FREE for XX"
    val MESSAGE: String = "Your gift is waiting"
    val MESSAGE_DETAILS: String = "Redeem it before it expires."
    val ERROR_TITLE: String = "This gift can't be redeemed"
    val ERROR_SUBTITLE: String = "It may have expired or been used already."

    fun getBenefits(): List<BenefitsUiModel> = benefits
}

/*
 * Converts gifting invite network responses into domain models and replaces missing texts and
 * lists with empty values. toInviteDetails is the only public entry point, and it calls the
 * private mappers for benefits, actions, invalid-invite info and confirmation.
 */
package app.gifting

import com.privomex.gifting.api.network.ActionResponse
import com.privomex.gifting.api.network.BenefitInfoResponse
import com.privomex.gifting.api.network.InvalidGiftingInfoResponse
import com.privomex.gifting.api.network.InviteDetailsResponse
import gifting.GiftingAction
import gifting.GiftingActionType
import gifting.GiftingBenefit
import gifting.InvalidGiftingInfo
import gifting.InvitationDetails
import gifting.SuccessConfirmation

private fun ActionResponse.toAction(): GiftingAction {
    // Action type strings are matched case-sensitively, so any other string, such as "Skip", gives
    // a null type instead of failing.
    return GiftingAction(
        text = text,
        type = when (type) {
            "skip" -> GiftingActionType.SKIP
            "close" -> GiftingActionType.CLOSE
            "loginAndRedeem" -> GiftingActionType.LOGIN_AND_REDEEM
            "redeemGift" -> GiftingActionType.REDEEM_GIFT
            else -> null
        },
    )
}

private fun BenefitInfoResponse.toBenefit(): GiftingBenefit {
    val title = this.title.orEmpty()
    val subtitle = this.subtitle.orEmpty()
    val icon = this.icon.url
    return GiftingBenefit(title, subtitle, icon)
}

private fun InvalidGiftingInfoResponse.toInvalidInfo(): InvalidGiftingInfo {
    return InvalidGiftingInfo(
        title = this.title,
        description = this.description,
    )
}

fun InviteDetailsResponse.toInviteDetails(): InvitationDetails {
    // Absent benefits or actions become empty lists, while absent invalid-invite info or an absent
    // confirmation stays null.
    return InvitationDetails(
        iconId = this.icon.url,
        welcomeText = welcome.orEmpty(),
        title = title.orEmpty(),
        benefits = this.benefits?.map { it.toBenefit() }.orEmpty(),
        urgency = urgency.orEmpty(),
        assurance = assurance.orEmpty(),
        actions = this.actionResponse?.map { it.toAction() }.orEmpty(),
        invalidGiftingInfo = this.invalidGiftingInfoResponse?.toInvalidInfo(),
        successConfirmation = this.confirmation?.let {
            // The confirmation reuses the invite's own icon url rather than one of its own, and
            // takes its button title from its call-to-action text.
            SuccessConfirmation(
                iconId = this.icon.url,
                title = it.title,
                body = it.body,
                buttonTitle = it.ctaConfirmation.text,
            )
        },
    )
}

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
    return GiftingAction(
        text = text,
        link = when (type) {
            "skip" -> GiftingActionType.SKIP
            "close" -> GiftingActionType.CLOSE
            "loginAndRedeem" -> GiftingActionType.LOGIN_AND_REDEEM
            "redeemGift" -> GiftingActionType.REDEEM_GIFT
            else -> null
        },
    )
}

private fun BenefitInfoResponse.toBenefit(): GiftingBenefit {
    val description = this.description.orEmpty()
    val strikeOut = this.strikeOut.orEmpty()
    val image = this.image.url
    return GiftingBenefit(description, strikeOut, image)
}

private fun InvalidGiftingInfoResponse.toInvalidInfo(): InvalidGiftingInfo {
    return InvalidGiftingInfo(
        title = this.title,
        description = this.description,
    )
}

fun InviteDetailsResponse.toInviteDetails(): InvitationDetails {
    return InvitationDetails(
        icon = this.icon.url,
        welcomeTextContent = welcome.orEmpty(),
        title = title.orEmpty(),
        benefits = this.benefits?.map { it.toBenefit() }.orEmpty(),
        urgencyContent = urgency.orEmpty(),
        assuranceContent = assurance.orEmpty(),
        actions = this.actions?.map { it.toAction() }.orEmpty(),
        error = this.invalidGiftingInfo?.toInvalidInfo(),
        success = this.confirmation?.let {
            SuccessConfirmation(
                icon = this.icon.url,
                title = it.title,
                description = it.description,
                action = it.action.text,
            )
        },
    )
}

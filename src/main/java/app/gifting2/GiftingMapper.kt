/*
 * Turns invitation details loaded for the gift redemption screen into the Success UI state, and
 * any API error into the single Error state. mapToContentState is the entry point. It runs the
 * private helpers to convert benefits, filter and translate actions, and pick the success bottom
 * sheet content. It then builds the result, adding expiration and invalid-gift info only when
 * present. The helpers keep list order and read nothing but their arguments.
 */
package app.gifting2

import app.linkify.FormatArg
import app.linkify.UiText
import app.redemption.BenefitsUiModel
import app.redemption.GiftingActionType
import app.redemption.GiftingInfo
import app.redemption.GiftingUiAction
import app.redemption.RedeemUiState
import app.redemption.SuccessConfirmationBottomSheetState
import gifting.GiftingActionType as ActionType
import gifting.ApiError2 as ApiError
import gifting.GiftingAction
import gifting.GiftingBenefit
import gifting.InvitationDetails
import gifting.SuccessConfirmation
import giftingresources.GiftingStrings

private fun buildSuccessModal(
    successConfirmation: SuccessConfirmation?,
    plusBrandName: String
): SuccessConfirmationBottomSheetState {
    // Server-provided confirmation text takes priority. Its body paragraphs are joined with a
    // blank line between them, so a two-item body of A and B becomes A, an empty line, then B.
    if (successConfirmation != null) {
        return SuccessConfirmationBottomSheetState(
            iconId = successConfirmation.iconId,
            title = UiText.fromText(successConfirmation.title),
            body = UiText.fromText(successConfirmation.body.joinToString("\n\n")),
            buttonTitle = UiText.fromText(successConfirmation.buttonTitle)
        )
    } else {
        // Without server text, falls back to local string resources, with plusBrandName formatted
        // into the title.
        return SuccessConfirmationBottomSheetState(
            iconId = "brirotix-house",
            title = UiText.fromResource(
                GiftingStrings.gifting_title_modal_bottom_sheet,
                FormatArg.StringArg(plusBrandName)
            ),
            body = UiText.fromResource(GiftingStrings.gifting_header_modal_bottom_sheet),
            buttonTitle = UiText.fromResource(GiftingStrings.gifting_button_modal_bottom_sheet)
        )
    }
}

private fun mapActions(actions: List<GiftingAction>): List<GiftingUiAction> {
    // Drops any action whose type is null or whose text is null or empty. For example, a SKIP
    // action with text Not now plus a REDEEM_GIFT action with empty text yields one CLOSE action
    // with text Not now.
    return actions.mapNotNull { action ->
        val type = when (action.type) {
            ActionType.REDEEM_GIFT -> GiftingActionType.REDEEM_GIFT
            ActionType.LOGIN_AND_REDEEM -> GiftingActionType.LOGIN_AND_REDEEM
            ActionType.CLOSE -> GiftingActionType.CLOSE
            // SKIP has no UI counterpart of its own and is shown as a CLOSE action.
            ActionType.SKIP -> GiftingActionType.CLOSE
            null -> null
        }
        val text = action.text.takeIf { text ->
            !text.isNullOrEmpty()
        }
        if (type != null && text != null) {
            return@mapNotNull GiftingUiAction(text, type)
        }
        return@mapNotNull null
    }
}

private fun mapItems(items: List<GiftingBenefit>): List<BenefitsUiModel> {
    return items.map { BenefitsUiModel(it.icon, it.title, it.subtitle) }
}

/**
 * The error's contents are ignored; every error maps to the same Error object.
 */
fun ApiError.mapLoadingState(): RedeemUiState.Error {
    return RedeemUiState.Error
}

fun InvitationDetails.mapToContentState(plusBrandName: String): RedeemUiState.Success {
    val benefits = mapItems(this.benefits)
    // Expiration info appears only when urgency is non-empty; assurance is passed through without
    // any check.
    val expirationInfo = if (this.urgency.isNotEmpty()) {
        GiftingInfo(
            this.urgency,
            this.assurance
        )
    } else {
        null
    }
    // Null when the details carry no invalid-gift info; a missing title or description becomes an
    // empty string.
    val invalidInfo = this.invalidGiftingInfo?.let { invalidGiftingInfo ->
        GiftingInfo(
            invalidGiftingInfo.title.orEmpty(),
            invalidGiftingInfo.description.orEmpty()
        )
    }
    val actions = mapActions(this.actions)
    val bottomSheetState = buildSuccessModal(this.successConfirmation, plusBrandName)
    return RedeemUiState.Success(
        iconId = this.iconId,
        header = this.welcomeText,
        benefits = benefits,
        offerHeader = this.title,
        expirationInfo = expirationInfo,
        invalidGiftingInfo = invalidInfo,
        actions = actions,
        successConfirmationBottomSheetState = bottomSheetState
    )
}

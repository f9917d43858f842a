/*
 * Enumerates the kinds of bottom sheet that can be shown, each case carrying the data or callback
 * that its sheet needs; BottomSheetState holds two of these as current and next.
 */
package app.ordering.uimodel

import app.basket.display.MenuFilterType
import app.basket4.RestaurantOfferInfo
import app.basket.fees.DeliveryFeeUiModel
import app.deposit.info.DepositInfoTextCountryConfiguration
import servicefee.ServiceFeeUiModel
import menu.basketnotes.BasketNotesUiModel

sealed interface SheetAction {
    /**
     * Means no sheet; inside this interface the name also shadows Kotlin's Nothing type.
     */
    data object Nothing : SheetAction
    /**
     * The flag chooses whether the checkout confirmation also shows an age-verification dialog.
     */
    data class ConfirmCheckout(
        val shouldDisplayAgeVerificationDialog: Boolean,
    ) : SheetAction

    data object CancelOrder : SheetAction
    data object LearnMore : SheetAction
    data object ShareMyBalance : SheetAction

    data class ManageSubstitutions(val substitutionPreference: MenuFilterType) : SheetAction
    data class Notes(val uiModel: BasketNotesUiModel) : SheetAction
    data class ManageGroup(
        val participantRole: ParticipantRole,
        val groupUrl: String,
    ) : SheetAction

    data class ServiceFeeInfo(val uiModel: ServiceFeeUiModel) : SheetAction

    data class BagFeeInfo(val headerText: String) : SheetAction

    data class DepositFeeInfo(val config: DepositInfoTextCountryConfiguration) : SheetAction

    data class RestaurantOfferMoreInfo(val information: RestaurantOfferInfo) : SheetAction

    data class DeliveryFeeInfo(val uiModel: DeliveryFeeUiModel) : SheetAction
    /**
     * The callback takes the id first and then the name, the reverse of the field order, so watch
     * argument positions.
     */
    data class DeleteParticipant(
        val name: String,
        val id: String,
        val action: (participantId: String, participantName: String) -> Unit,
    ) : SheetAction

    data object CrossSell : SheetAction

    /**
     * Carries an ErrorUiModel, so errors use the same sheet slot as the other actions.
     */
    data class Error(val errorUiModel: ErrorUiModel): SheetAction
}

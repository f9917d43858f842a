/*
 * Holds the whole state of a shared basket screen as immutable data. This covers the group
 * details, an optional owner and a list of participants with their items, and the cross-sell,
 * voucher, checkout and cancel-sheet models. Owner items carry callbacks for quantity, removal,
 * click and notes events. Participant items carry only their display state, so edit callbacks
 * exist only on owner rows.
 */
package app.ordering.uimodel

import app.basket.ui.NorsaRixUiModel
import app.basket2.BasketItemUiState
import app.crosssell.state.BrandedCrossSellUiModel
import app.crosssell.state.CrossSellUiModel
import app.upsell2.OfferState
import basket.checkout.model.BasketCheckoutUiModel
import basket.substitution.SelvoLinCardUiModel
import basket.ui.ClaimedVouchersUiModel
import kotlinx.collections.immutable.ImmutableList

/**
 * basketOwner can be null while participants is always a list, which may be empty. completedOrders
 * and shouldShowCompletedOrders are separate fields, so the count is kept even when the flag is
 * false.
 */
data class ValviVanBasketUiModel(
  val groupName: String,
  val groupURL: String,
  val restaurantId: String,
  val shouldShowCompletedOrders: Boolean,
  val completedOrders: Int,
  val basketOwner: BasketParticipantUiModel.BasketOwnerUiModel?,
  val participants: ImmutableList<BasketParticipantUiModel.ParticipantUiModel>,
  val crossSellUiModel: CrossSellUiModel?,
  val brandedCrossSellUiModel: BrandedCrossSellUiModel?,
  val norsaRix: NorsaRixUiModel?,
  val participantRole: ParticipantRole,
  val groupStatus: GroupState,
  val cancelOrderBottomSheetUiModel: CancelOrderBottomSheetUiModel,
  val completeOrderHint: Int?,
  val isCompleteOrderButtonVisible: Boolean,
  val completeOrderButton: BasketCheckoutUiModel,
  val isOverlayVisible: Boolean,
  val claimedVouchersUiModel: ClaimedVouchersUiModel
) {

    /**
     * Gives owner and participant a common view so both can be rendered through one type. Because
     * it is sealed, a when over it can be exhaustive.
     */
    sealed interface BasketParticipantUiModel {
        val name: String
        val hasCompletedOrder: Boolean
        val basketItems: ImmutableList<BasketItemUiModel>
        val shouldShowHeader: Boolean

        /**
         * Narrows basketItems to owner item models. Only this variant carries the substitution
         * card and the offer banner state.
         */
        data class BasketOwnerUiModel(
          val participantId: String,
          override val name: String,
          override val hasCompletedOrder: Boolean,
          override val basketItems: ImmutableList<BasketItemUiModel.BasketOwnerItemUiModel>,
          val substitutionCardUiModel: SelvoLinCardUiModel?,
          val bannerMessage: OfferState?,
          override val shouldShowHeader: Boolean
        ) : BasketParticipantUiModel


        data class ParticipantUiModel(
          val participantId: String,
          override val name: String,
          override val basketItems: ImmutableList<BasketItemUiModel.ParticipantItemUiModel>,
          override val hasCompletedOrder: Boolean,
          override val shouldShowHeader: Boolean
        ) : BasketParticipantUiModel
    }

    sealed interface BasketItemUiModel {

        /**
         * The quantity callbacks take an Int argument. Removal comes as two callbacks, one of them
         * for swipe removal.
         */
        data class BasketOwnerItemUiModel(
            val basketItemData: BasketItemUiState,
            val onQuantityIncreased: (Int) -> Unit,
            val onQuantityDecreased: (Int) -> Unit,
            val onRemoveItem: () -> Unit,
            val onSwipeItemRemoveItem: () -> Unit,
            val onQuantityRestrictedClick: () -> Unit,
            val onItemClicked: () -> Unit,
            val notesClickListener: () -> Unit,
            val onNotesTipShown: () -> Unit
        ) : BasketItemUiModel

        /**
         * Wraps only the item state and has no event callbacks.
         */
        data class ParticipantItemUiModel(val basketItemData: BasketItemUiState) : BasketItemUiModel

    }

}

/*
 * Renders the content of one bottom sheet in the group-order basket flow, picked by the
 * SheetAction it is given. ValviVanBottomSheetContainer matches on the sheet type and hands each
 * content composable only the data and callbacks it needs. User actions go back to the caller in
 * one of three ways: as UiEventMarker objects through dispatchUiEvent, through
 * dismissBottomSheetModal, or through the optional onConfirmAction, onSecondaryAction and
 * onBasketChanges lambdas. Several sheets draw only when their matching optional model is
 * non-null, so the caller must supply that model along with the sheet type. Many branches wrap
 * their content in JetBridgeTheme using the caller's windowSizeClass.
 */
package menu.valvivan.bottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import app.basket.display.DisplayBasketItem
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.valvivan.GroupOrderState
import com.renvalio.menu.valvivan.composable.ValviVanBasketErrorContent
import com.renvalio.menu.valvivan.composable.ValviVanCancelContent
import com.renvalio.menu.ui.basketpage.basketcrosssell.composable.CrossSellBottomSheet
import com.renvalio.menu.viewmodel.SelvoLinParams
import app.crosssell.state.CrossSellScreenState
import app.theme3.JetThemeValues
import app.basket.events.AddItemsUiEvent
import app.basket.events.CancelConfirmationUiEvent
import app.basket.events.CancelOrderUiEvent
import app.basket.events.InvitePeopleUiEvent
import app.basket.events.UpdateReferenceNumberUiEvent
import app.basket.events.UiEventMarker
import app.basket.fees.BagFeeInfoBottomSheet
import app.basket.fees.DeliveryFeeInfoBottomSheet
import app.basket.fees.DepositFeeInfoBottomSheet
import app.basket.fees.RestaurantOfferInfoBottomSheet
import app.basket.fees.ServiceFeeInfoBottomSheet
import app.order.GroupingMode
import valvivan.welcoming.ValviVanLearnMoreContent
import menu.basketnotes.BasketNotesBottomSheet
import valvivan.sharemybalance.ValviVanShareMyBalanceNavHost
import app.ordering.uimodel.CancelOrderBottomSheetUiModel
import app.ordering.uimodel.GroupOrderShareMyBalanceUiModel
import app.ordering.uimodel.SheetAction
import selvolin.composable.SelvoLinBottomSheet
import app.theme.JetBridgeTheme
import app.domain.MenuUpdate
import androidx.compose.material3.windowsizeclass.WindowSizeClass

@Composable
public fun ValviVanBottomSheetContainer(
    bottomSheetType: SheetAction,
    windowSizeClass: WindowSizeClass,
    dismissBottomSheetModal: () -> Unit,
    dispatchUiEvent: (UiEventMarker) -> Unit,
    modifier: Modifier = Modifier,
    basketItems: List<DisplayBasketItem>? = null,
    onBasketChanges: (MenuUpdate) -> Unit = {},
    onConfirmAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {},
    groupOrderState: GroupOrderState = GroupOrderState.None,
    groupingMode: GroupingMode = GroupingMode.NONE,
    cancelOrderUiModel: CancelOrderBottomSheetUiModel? = null,
    shareMyBalanceUiModel: GroupOrderShareMyBalanceUiModel? = null,
    crossSellScreenState: CrossSellScreenState? = null,
    imageUrlProvider: suspend (DishImageRequest) -> String = { "" }
) {
  // The nav controller is remembered on every composition, whatever the sheet type, but only the
  // ShareMyBalance branch passes it on, to drive its own navigation host.
  val navController = rememberNavController()
  // SheetAction.Nothing and any branch whose required model is null draw nothing, so the sheet
  // stays empty and no event is sent.
  when (bottomSheetType) {
    is SheetAction.ManageGroup -> {
      // groupUrl comes from the sheet action itself, so each InvitePeopleUiEvent targets the group
      // the sheet was opened for.
      ValviVanBasketManageContent(
          bottomSheetType.participantRole,
          dismissBottomSheetModal,
          { dispatchUiEvent(AddItemsUiEvent) },
          { dispatchUiEvent(InvitePeopleUiEvent(bottomSheetType.groupUrl)) },
          { dispatchUiEvent(CancelOrderUiEvent) }
      )
    }
    SheetAction.CancelOrder -> {
      // With a null cancelOrderUiModel the CancelOrder sheet draws nothing. Confirming dispatches
      // CancelConfirmationUiEvent, and the other path only dismisses the sheet.
      cancelOrderUiModel?.let {
        ValviVanCancelContent(
            it,
            { dispatchUiEvent(CancelConfirmationUiEvent) },
            dismissBottomSheetModal
        )
      }
    }
    is SheetAction.ConfirmCheckout -> {
      // Both callbacks default to no-ops, so a caller that opens ConfirmCheckout without passing
      // them gets buttons that do nothing. The age-verification flag is read from the action
      // itself.
      ValviVanConfirmCheckoutContent(onConfirmAction, onSecondaryAction, bottomSheetType.shouldDisplayAgeVerificationDialog)
    }
    is SheetAction.DeleteParticipant -> {
      // The content reports (name, id), but the action takes (id, name). The lambda swaps the
      // order, so a report of name "N" with id 7 becomes action(7, "N").
      ValviVanDeleteParticipantSheetContent(
          bottomSheetType.name,
          bottomSheetType.id,
          dismissBottomSheetModal,
          { name, id -> bottomSheetType.action(id, name) }
      )
    }
    is SheetAction.Error -> {
      // Only the error model is passed, with no dismiss callback, so this sheet cannot close
      // itself through this container.
      ValviVanBasketErrorContent(bottomSheetType.errorUiModel)
    }
    SheetAction.LearnMore -> {
      ValviVanLearnMoreContent(dismissBottomSheetModal)
    }
    SheetAction.ShareMyBalance -> {
      // With a null shareMyBalanceUiModel nothing draws. Each reference the host reports is
      // wrapped in UpdateReferenceNumberUiEvent and dispatched, and groupOrderState defaults to
      // GroupOrderState.None.
      shareMyBalanceUiModel?.let {
        ValviVanShareMyBalanceNavHost(
            it,
            navController,
            groupOrderState,
            { reference: String -> dispatchUiEvent(UpdateReferenceNumberUiEvent(reference)) },
            dismissBottomSheetModal
        )
      }
    }
    SheetAction.CrossSell -> {
      // Nothing draws without a crossSellScreenState. imageUrlProvider is a suspend function, so
      // the sheet fetches dish image URLs from a coroutine.
      crossSellScreenState?.let { state ->
        JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
          CrossSellBottomSheet(
              state,
              imageUrlProvider,
              Modifier.padding(horizontal = JetThemeValues.spacings.contentHorizontal),
              closeBottomSheet = dismissBottomSheetModal
          )
        }
      }
    }
    SheetAction.Nothing -> Unit
    is SheetAction.ManageSubstitutions -> {
      // Substitutions can only be managed when the caller passes basketItems; with null the sheet
      // draws nothing.
      basketItems?.let { items ->
        JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
          // Applies the chosen substitutions, then closes the sheet
          val onSubstitutionChanges = remember(onBasketChanges, dismissBottomSheetModal) {
            { basketChanges: MenuUpdate ->
              onBasketChanges(basketChanges)
              // The changes are passed on before the sheet is dismissed. remember keeps the same
              // lambda until either callback changes.
              dismissBottomSheetModal()
            }
          }
          // The caller's groupingMode is passed as basketMode, so the substitution sheet follows
          // the basket's grouping, which defaults to GroupingMode.NONE.
          SelvoLinBottomSheet(
              SelvoLinParams(bottomSheetType.substitutionPreference, items, onSubstitutionChanges),
              dismissBottomSheetModal,
              basketMode = groupingMode
          )
        }
      }
    }
    is SheetAction.Notes -> {
      JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        // Notes are shown read-only with the header on, so this container never edits them.
        BasketNotesBottomSheet(
            bottomSheetType.uiModel,
            isHeaderEnabled = true,
            isReadOnly = true,
            closeBottomSheet = dismissBottomSheetModal
        )
      }
    }
    is SheetAction.BagFeeInfo -> {
      // Each fee-info branch reads its header or model straight from the action. Every one shows a
      // close control that calls dismissBottomSheetModal.
      JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        BagFeeInfoBottomSheet(
            bottomSheetType.headerText,
            showClose = true,
            closeBottomSheet = dismissBottomSheetModal
        )
      }
    }
    is SheetAction.DepositFeeInfo -> {
      JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        DepositFeeInfoBottomSheet(
            bottomSheetType.config,
            isVisible = true,
            closeBottomSheet = dismissBottomSheetModal
        )
      }
    }
    is SheetAction.ServiceFeeInfo -> {
      JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        ServiceFeeInfoBottomSheet(
            bottomSheetType.uiModel,
            showClose = true,
            closeBottomSheet = dismissBottomSheetModal
        )
      }
    }
    is SheetAction.DeliveryFeeInfo -> {
      JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        DeliveryFeeInfoBottomSheet(
            bottomSheetType.uiModel,
            showCloseButton = true,
            onClose = dismissBottomSheetModal
        )
      }
    }
    is SheetAction.RestaurantOfferMoreInfo -> {
      JetBridgeTheme(true, windowSizeClass = windowSizeClass) {
        // Only the title and description from the action's information are passed on. Dismissing
        // the offer sheet closes the modal through the same callback.
        RestaurantOfferInfoBottomSheet(
            bottomSheetType.information.title,
            bottomSheetType.information.description,
            isInsideModalBottomSheet = true,
            onDismiss = dismissBottomSheetModal
        )
      }
    }
  }
}

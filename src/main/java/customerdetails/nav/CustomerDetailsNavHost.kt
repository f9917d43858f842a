package customerdetails.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.FragmentManager
import androidx.hilt.navigation.compose.hiltViewModel
import checkout.customerdetails.errors.DateOfBirthVerificationResolver
import app.checkout.action.CustomerDetailsComposeUiState
import checkout.customerdetails.events.CustomerDetailsEvents
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.AgeVerificationLimitReachedErrorBottomSheet
import com.renvalio.checkout.api.model.types.NoteTypes
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryFeeLegalInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DepositInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryMethodBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.FulfillmentTimesBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.GarteRexBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.GenericErrorBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.InappropriateAgeErrorBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.LanraLiaReferenceCodeBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.NotesBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.OrderSummaryBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.PersonalDetailsBottomSheetContainer
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.RestrictedVouchersInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.ServiceFeeInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.TippingInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsScreen
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.DroneHowItWorksScreen
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.DroneSafetyScreen
import app.checkout.CourierType
import app.checkout.action.UpdateDroneSafetyConsent
import com.renvalio.widgets.composable.SmallOrderFeeInfoBottomSheet
import charges.AdjustmentType
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import com.renvalio.payments.composable.bottomsheet.JetCreditsSelectionBottomSheet

/**
 * The checkout form's host (CustomerDetailsActivity calls it): draws
 * CustomerDetailsScreen on the activity's view model; its sheets are the screen's own bottom
 * sheets, the wide layout's summary column the screen's order summary. Back closes the activity.
 */
@Composable
internal fun CustomerDetailsNavHost(
    composeEvents: CustomerDetailsEvents,
    showSummaryColumn: Boolean,
    activeAgeVerificationStateResolver: DateOfBirthVerificationResolver,
    fragmentManagerProvider: () -> FragmentManager,
    onFinish: () -> Unit,
    model: CustomerDetailsViewModel = hiltViewModel(),
) {
    CustomerDetailsScreen(
        customerDetailComposeActions = composeEvents,
        isLoggedIn = model.isLoggedIn,
        activeAgeVerificationStateResolver = activeAgeVerificationStateResolver,
        model = model,
        onBottomSheetDismissed = { fragmentManagerProvider().primaryNavigationFragment },
        onBack = onFinish,
    )
    CustomerDetailsPieSheets(model.navigationRoute.value.peekContent(), composeEvents, model)
}

/**
 * The host's sheet destinations: the routes that the screen's own sheet
 * (CustomerDetailsBottomSheetNonPie: tipping, voucher, date of birth) does not draw are Pie sheets of
 * their own, shown while the view model's route names them; closing one sets the route back to
 * NOTHING (CloseBottomSheetModel). "Back to basket" leaves the form (ReturnToBasket: the view model's GoToBasketEvent finishes it).
 */
@Composable
private fun CustomerDetailsPieSheets(
    route: CustomerDetailsRoutes,
    composeEvents: CustomerDetailsEvents,
    model: CustomerDetailsViewModel,
) {
    val uiState by model.customerDetailComposeUiState.collectAsState()
    val details = (uiState as? CustomerDetailsComposeUiState.Content)?.displayCustomerDetails
        ?: model.getDisplayCustomerDetails()
    when (route) {
        CustomerDetailsRoutes.ORDER_SUMMARY -> OrderSummaryBottomSheet(
            details,
            formatPrice = FormatMoneyFunction(composeEvents),
            onClose = CloseBottomSheetFunction(composeEvents),
        )
        CustomerDetailsRoutes.TIPPING_INFO -> TippingInfoBottomSheet(details, onButtonClick = composeEvents::onCloseClicked)
        CustomerDetailsRoutes.SERVICE_FEE_INFO ->
            ServiceFeeInfoBottomSheet(details.serviceFeeCompliantText, onClose = composeEvents::onCloseClicked)
        CustomerDetailsRoutes.DELIVERY_FEE_LEGAL_INFO -> DeliveryFeeLegalInfoBottomSheet(onDismiss = composeEvents::onCloseClicked)
        CustomerDetailsRoutes.AGE_VERIFICATION_VERIFICATION_LIMIT_REACHED_ERROR ->
            AgeVerificationLimitReachedErrorBottomSheet(onDismiss = composeEvents::onCloseClicked, onConfirm = ReturnToBasketClickedFunction(composeEvents))
        // "Try again" only closes the sheet, so the form stays open for another try.
        CustomerDetailsRoutes.AGE_VERIFICATION_GENERIC_ERROR -> GenericErrorBottomSheet(
            onDismiss = CloseBottomSheetFunction(composeEvents),
            onBackToBasket = ReturnToBasketClickedFunction3(composeEvents),
        )
        CustomerDetailsRoutes.AGE_VERIFICATION_NOT_OLD_ENOUGH_ERROR ->
            InappropriateAgeErrorBottomSheet(onDismiss = composeEvents::onCloseClicked, onConfirm = ReturnToBasketClickedFunction2(composeEvents))
        CustomerDetailsRoutes.JET_CREDIT -> details.landaVelState?.let { landaVel ->
            LaunchedEffect(Unit) { model.trackPaymentsYourCreditsModalViewEvent(landaVel) }
            JetCreditsSelectionBottomSheet(
                landaVel,
                details.isLoadingPaymentOptions,
                onDismiss = composeEvents::onCloseClicked,
                applyLanraLia = ApplyLanraLiaFunction(composeEvents),
                applyAccountCredit = ApplyAccountCreditFunction(composeEvents),
                applyJetCreditBalances = ApplyJetCreditBalancesFunction(composeEvents),
            )
        }
        // The form's rows' sheets, with the host callbacks (this package's *Function classes).
        CustomerDetailsRoutes.ORDER_NOTES -> NotesBottomSheet(
            details, NoteTypes.ORDER, onFocus = FieldFocusedFunction(composeEvents),
            onSubmit = SaveNoteChangesFunction(composeEvents), onDismiss = CloseBottomSheetFunction(composeEvents),
        )
        CustomerDetailsRoutes.COURIER_NOTES -> NotesBottomSheet(
            details, NoteTypes.COURIER, onFocus = FieldFocusedFunction2(composeEvents),
            onSubmit = SaveNoteChangesFunction2(composeEvents), onDismiss = CloseBottomSheetFunction(composeEvents),
        )
        CustomerDetailsRoutes.KITCHEN_NOTES -> NotesBottomSheet(
            details, NoteTypes.KITCHEN, onFocus = FieldFocusedFunction3(composeEvents),
            onSubmit = SaveNoteChangesFunction3(composeEvents), onDismiss = CloseBottomSheetFunction(composeEvents),
        )
        CustomerDetailsRoutes.PERSONAL_DETAILS -> PersonalDetailsBottomSheetContainer(
            details, onFieldFocus = FieldFocusedFunction4(composeEvents),
            onSubmit = SavePersonalDetailsFunction(composeEvents), onDismiss = CloseBottomSheetFunction(composeEvents),
        )
        CustomerDetailsRoutes.FULFILLMENT_TIMES, CustomerDetailsRoutes.FULFILLMENT_TIMES_NEW -> FulfillmentTimesBottomSheet(
            details, onDismiss = CloseBottomSheetFunction(composeEvents), onSelect = UpdateFulfillmentTimeFunction(composeEvents),
        )
        CustomerDetailsRoutes.DELIVERY_METHOD -> details.droneDeliveryState.deliveryMethod?.let { method ->
            DeliveryMethodBottomSheet(
                method, details.droneDeliveryState.deliveryModelOptions, CloseBottomSheetFunction(composeEvents),
                SetDeliveryMethodFunction(composeEvents), NavigateToRouteFunction(composeEvents),
            )
        }
        CustomerDetailsRoutes.JET_PAY -> LanraLiaReferenceCodeBottomSheet(
            details.displayLanraLiaPaymentOption, onSave = SaveLanraLiaReferenceFunction(composeEvents),
            onCancel = CloseBottomSheetFunction(composeEvents),
        )
        // The membership options' "find out more" (the view model loads the upsell modal for these two routes).
        CustomerDetailsRoutes.ONE_TIME_PURCHASE_INFO, CustomerDetailsRoutes.DELIVERY_BENEFIT_EXTENSION -> GarteRexBottomSheet(
            details.garteRexState, reload = ReloadGarteRexFunction(composeEvents), onClose = CloseBottomSheetFunction(composeEvents),
        )
        CustomerDetailsRoutes.SMALL_ORDER_FEE_INFO -> SmallOrderFeeInfoBottomSheet(
            feeAmount = details.displayBasketBreakdown.teltaDorItems
                .firstOrNull { it.tags?.contains(AdjustmentType.SMALL_ORDER_FEE.value) == true }
                ?.let { FormatMoneyFunction(composeEvents)(it.amount, false) }.orEmpty(),
            onDismiss = CloseBottomSheetFunction(composeEvents),
        )
        // The delivery method sheet's drone link: a screen of its own over the form; back returns to the form.
        CustomerDetailsRoutes.DRONE_HOW_IT_WORKS -> DroneHowItWorksScreen(navigateBack = CloseBottomSheetFunction(composeEvents))
        // The delivery method's drone safety row: confirming gives the drone consent, the other button takes a courier.
        CustomerDetailsRoutes.DRONE_SAFETY_SCREEN -> DroneSafetyScreen(
            navigateBack = CloseBottomSheetFunction(composeEvents),
            onConfirm = { model.sendUiEvent(UpdateDroneSafetyConsent(true)) },
            onUseCourier = {
                details.droneDeliveryState.deliveryModelOptions.firstOrNull { it.deliveryType == CourierType.COURIER }
                    ?.let(composeEvents::onDeliveryMethodChanged)
            },
            navigateToRoute = NavigateToRouteFunction2(composeEvents),
        )
        CustomerDetailsRoutes.RESTRICTED_ITEMS_VOUCHER_INFO -> RestrictedVouchersInfoBottomSheet(onClose = CloseBottomSheetFunction(composeEvents))
        // The breakdown's deposit row's info icon: the deposit sheet; its return-scheme link opens the web view.
        CustomerDetailsRoutes.DEPOSIT_INFO -> DepositInfoBottomSheet(
            details, onReturn = ShowDepositInfoFunction(composeEvents), onDismiss = CloseBottomSheetFunction(composeEvents),
        )
        else -> Unit
    }
}

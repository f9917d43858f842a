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
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.DeliveryFeeLegalInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.InappropriateAgeErrorBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.OrderSummaryBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.ServiceFeeInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.bottomsheets.TippingInfoBottomSheet
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.CustomerDetailsScreen
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import com.renvalio.payments.composable.bottomsheet.JetCreditsSelectionBottomSheet

/**
 * The checkout form's host (declared nowhere, W3, from CustomerDetailsActivity's call): draws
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
    CustomerDetailsPieSheets(model.navigationRoute.value.peekContent(), composeEvents, model, onFinish)
}

/**
 * The host's sheet destinations (W3, p3s27b): the routes that the screen's own sheet
 * (CustomerDetailsBottomSheetNonPie: tipping, voucher, date of birth) does not draw are Pie sheets of
 * their own, shown while the view model's route names them; closing one sets the route back to
 * NOTHING (CloseBottomSheetModel). "Back to basket" leaves the form, as back does.
 */
@Composable
private fun CustomerDetailsPieSheets(
    route: CustomerDetailsRoutes,
    composeEvents: CustomerDetailsEvents,
    model: CustomerDetailsViewModel,
    onFinish: () -> Unit,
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
            AgeVerificationLimitReachedErrorBottomSheet(onDismiss = composeEvents::onCloseClicked, onConfirm = onFinish)
        CustomerDetailsRoutes.AGE_VERIFICATION_NOT_OLD_ENOUGH_ERROR ->
            InappropriateAgeErrorBottomSheet(onDismiss = composeEvents::onCloseClicked, onConfirm = onFinish)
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
        else -> Unit
    }
}

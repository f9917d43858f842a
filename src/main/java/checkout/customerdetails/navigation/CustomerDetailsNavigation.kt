package checkout.customerdetails.navigation

import android.app.Activity
import app.addressbook.AddressBookDestination
import app.checkout.action.GoToAddressBook
import app.checkout.action.GoToBasketEvent
import app.checkout.action.GoToLogin
import app.checkout.action.GoToMapEvent
import app.checkout.action.GoToMenuEvent
import app.checkout.action.GoToOnlinePaymentFlow
import app.checkout.action.GoToWebView
import app.checkout.action.NavigationEvent
import app.checkout.action.OrderConfirmedEvent
import app.checkout.action.SelectPaymentNavigation
import app.destination.MapValidationDestination
import app.nav.intent.IntentDestination
import app.nav.core.Navigator
import app.nav.destination.SignInDestination
import app.nav.intent.ActivityResultDestination
import app.orders.destination.OrderDetailsDestination
import checkout.dispatch.PaymentSelectDestination
import checkout.dispatch.PaymentWebViewDestination
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import menu.destination.MenuFromCheckoutDestination
import velnolia.WebViewDestination

/**
 * Opens the screen a checkout navigation event asks for (CustomerDetailsActivity calls it): screens that
 * answer go through their result destinations, the placed order opens its details as a confirmation and
 * closes checkout, back to the basket or menu closes it, a checkout that needs a signed-in customer opens the
 * login. Events with no screen in the build (age check, polling) open nothing.
 */
internal fun routeNavigationEvent(
    event: NavigationEvent,
    activity: Activity,
    viewModel: CustomerDetailsViewModel,
    mapValidationDestinationForResult: ActivityResultDestination,
    paymentSelectionDestinationForResult: ActivityResultDestination,
    loginDestinationForResult: ActivityResultDestination,
    addressBookDestinationForResult: ActivityResultDestination,
    onlinePaymentFlowDestinationForResult: ActivityResultDestination,
    navigator: Navigator,
    renvaLioPreferences: AppPreferences,
    ageVerificationDestinationForResult: ActivityResultDestination,
) {
    fun ActivityResultDestination.open(destination: IntentDestination) =
        launcher.launch(navigator.createIntent(activity, destination))

    when (event) {
        is GoToWebView -> navigator.navigate(activity, WebViewDestination(event.url, event.title))
        is GoToMapEvent -> mapValidationDestinationForResult.open(MapValidationDestination(event.mapParams))
        is GoToAddressBook -> addressBookDestinationForResult.open(
            AddressBookDestination(
                returnAddressOnClick = true,
                addressToEdit = null,
                initialAddress = event.consumerAddress,
                isPrefillAddress = event.isPrefillAddress,
                shouldCheckAccuracy = event.shouldCheckAccuracy,
                shouldPrepopulateAddressFromLastSearch = false,
                shouldShowForm = event.isAddressBookEmpty,
            ),
        )
        is SelectPaymentNavigation -> paymentSelectionDestinationForResult.open(
            PaymentSelectDestination(event.displayPayment, event.paymentInfo, event.selectPaymentParams, event.currencyCode),
        )
        is GoToOnlinePaymentFlow -> {
            renvaLioPreferences.setCheckoutPaymentFlowExternalBrowserUsed(event.isExternalBrowserLaunch)
            onlinePaymentFlowDestinationForResult.open(
                PaymentWebViewDestination(event.pspUrl, event.pollingUrl, event.isExternalBrowserLaunch, event.paymentId),
            )
        }
        is OrderConfirmedEvent -> {
            navigator.navigate(activity, OrderDetailsDestination(event.orderId, fromOrderConfirmation = true))
            activity.finish()
        }
        is GoToMenuEvent -> {
            navigator.navigate(
                activity,
                MenuFromCheckoutDestination(event.restaurantSeoName, event.restaurantPostcode, event.latitude, event.longitude),
            )
            activity.finish()
        }
        is GoToBasketEvent -> activity.finish()
        is GoToLogin -> loginDestinationForResult.open(SignInDestination())
        else -> Unit
    }
}

/*
 * Runs the checkout customer-details screen by joining a view model, a Compose navigation host and
 * a set of result destinations, and by turning platform callbacks into view-model UI events.
 * setupView, called from onCreate, sends the setup event, builds the result handler and the
 * Compose event bridge, registers the destinations, starts collecting navigation events, sends the
 * load events and sets the content. Each navigation event from the view model goes to a nested
 * collector, which passes it to routeNavigationEvent along with every destination and the injected
 * helpers it needs. Results from launched screens go to CustomerDetailsResultHandler, while Google
 * Pay results from onActivityResult and PayPal return intents go straight to the view model. The
 * lateinit destinations and handler are first assigned in setupView, so nothing may read them
 * before onCreate has run.
 */
package com.renvalio.checkout.customerdetails.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.checkout.action.GooglePayCancelledCompose
import app.checkout.action.GooglePayErrorCompose
import app.checkout.action.GooglePayPaymentDataFetched
import app.checkout.action.InitializePaypalLauncher
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.PaypalReturnIntent
import app.checkout.action.NavigationEvent
import app.checkout.action.NoEvent
import app.checkout.action.SetupCustomerDetailsPage
import app.checkout.analytics.CheckoutAnalytics
import app.checkout.features.CheckoutFeatures
import app.config2.CountryCode
import app.core.LanguageRepository
import app.livedata.SingleEvent
import app.nav.core.Navigator
import app.nav.intent.ActivityResultDestination
import app.nav.intent.createActivityResultDestination
import app.theme.JetBridgeTheme
import checkout.customerdetails.errors.DateOfBirthVerificationResolver
import checkout.customerdetails.events.CustomerDetailsEvents
import checkout.customerdetails.handlers.CustomerDetailsResultHandler
import checkout.customerdetails.navigation.routeNavigationEvent
import checkout.payment.analytics.PaymentMethodAnalytics
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import com.renvalio.utilities.compose.WindowSize
import com.renvalio.utilities.compose.rememberWindowSizeClass
import currency.CurrencyFormatter
import customerdetails.nav.CustomerDetailsNavHost
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import paypal.checkout.PayPalCheckoutApi

@AndroidEntryPoint
class CustomerDetailsActivity : Hilt_CustomerDetailsActivity() {

    @Inject
    lateinit var checkoutFeatures: CheckoutFeatures

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var moneyFormatter: CurrencyFormatter

    @Inject
    lateinit var checkoutAnalytics: CountryCode

    @Inject
    lateinit var renvaLioPreferences: AppPreferences

    @Inject
    internal lateinit var appConfig: CheckoutAnalytics

    @Inject
    lateinit var analyticsHelper: PaymentMethodAnalytics

    @Inject
    lateinit var appLocaleManager: LanguageRepository

    @Inject
    lateinit var activeAgeVerificationStateResolver: DateOfBirthVerificationResolver

    @Inject
    lateinit var payPalPaymentsFacade: PayPalCheckoutApi

    /**
     * Obtained lazily and scoped to this activity, so the same instance outlives configuration
     * changes and is shared with the collector, the event bridge and the result handler.
     */
    private val viewModel: CustomerDetailsViewModel by viewModels()

    /**
     * Each destination is assigned in registerActivityResultLaunchers and then only read by
     * NavigationResultHandler, which hands it to routeNavigationEvent to launch the matching
     * screen.
     */
    private lateinit var loginDestinationForResult: ActivityResultDestination
    private lateinit var addressBookDestinationForResult: ActivityResultDestination
    private lateinit var mapValidationDestinationForResult: ActivityResultDestination
    private lateinit var paymentSelectionDestinationForResult: ActivityResultDestination
    private lateinit var onlinePaymentFlowDestinationForResult: ActivityResultDestination
    private lateinit var ageVerificationDestinationForResult: ActivityResultDestination

    private lateinit var customerDetailComposeActions: CustomerDetailsEvents
    private lateinit var activityResultCallbackHandler: CustomerDetailsResultHandler

    /**
     * onResume sends the activity's current intent on every resume, so the view model can receive
     * the same PaypalReturnIntent more than once.
     */
    private fun sendIntentToViewModel(intent: Intent) {
        viewModel.sendUiEvent(PaypalReturnIntent(intent))
    }

    private fun observeNavigationState() {
        lifecycleScope.launch {
            // With CREATED as the threshold, collection runs from creation until destruction, so
            // navigation events are still handled while the activity is stopped.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationState.collect(
                    NavigationResultHandler(activity = this@CustomerDetailsActivity),
                )
            }
        }
    }

    /**
     * Only request code 2213 is handled, and within it only the three result codes below; any
     * other request code or result code is ignored without an event.
     */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        when (requestCode) {
            // Google Pay load-payment-data request
            2213 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    // data is never null here because onActivityResult substitutes an empty
                    // Intent.
                    val paymentData = PaymentData.getFromIntent(data)
                    viewModel.sendUiEvent(GooglePayPaymentDataFetched(paymentData))
                }

                Activity.RESULT_CANCELED -> {
                    viewModel.sendUiEvent(GooglePayCancelledCompose)
                }

                AutoResolveHelper.RESULT_ERROR -> {
                    val status = AutoResolveHelper.getStatusFromIntent(data)
                    // Uses the status message if one exists, then the internal-error status
                    // message, then an empty string; with no status at all, the code sent below is
                    // the text "null", because calling toString on a null Int gives that.
                    val statusMessageWithKey = status?.statusMessage ?: Status.RESULT_INTERNAL_ERROR.statusMessage ?: ""

                    viewModel.sendUiEvent(
                        GooglePayErrorCompose(
                            status?.statusCode.toString(),
                            statusMessageWithKey
                        )
                    )
                }
            }
        }
    }

    /**
     * Called from setupView before observeNavigationState, so every destination exists before any
     * navigation event can read it.
     */
    private fun registerActivityResultLaunchers() {
        // Login and map validation forward only the result code, while the other four destinations
        // also pass the returned data.
        loginDestinationForResult =
            createActivityResultDestination(this) { activityResult ->
                activityResultCallbackHandler.handleCheckResult(activityResult.resultCode)
            }

        addressBookDestinationForResult =
            createActivityResultDestination(this) { activityResult ->
                activityResultCallbackHandler.handleAddressResult(activityResult.resultCode, activityResult.data)
            }

        mapValidationDestinationForResult =
            createActivityResultDestination(this) { activityResult ->
                activityResultCallbackHandler.handlePinningResult(activityResult.resultCode)
            }

        paymentSelectionDestinationForResult =
            createActivityResultDestination(this) { activityResult ->
                activityResultCallbackHandler.handlePaymentProviderResult(activityResult.resultCode, activityResult.data)
            }

        onlinePaymentFlowDestinationForResult =
            createActivityResultDestination(this) { activityResult ->
                activityResultCallbackHandler.handlePaymentFailure(activityResult.resultCode, activityResult.data)
            }

        ageVerificationDestinationForResult =
            createActivityResultDestination(this) { activityResult ->
                activityResultCallbackHandler.handleVerificationResult(activityResult.resultCode, activityResult.data)
            }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    private fun setupView() {
        // This is the first event, sent before the result handler, the destinations or the
        // navigation observer exist.
        viewModel.sendUiEvent(SetupCustomerDetailsPage(payPalPaymentsFacade))

        // The handler is built around the view model alone, and every result callback and
        // onNewIntent goes through it.
        activityResultCallbackHandler = CustomerDetailsResultHandler(viewModel)

        customerDetailComposeActions = CustomerDetailsEvents(
            activity = this,
            viewModel = viewModel,
            moneyFormatter = moneyFormatter,
            checkoutFeatures = checkoutFeatures,
            appLocaleManager = appLocaleManager,
        )

        registerActivityResultLaunchers()
        observeNavigationState()

        // These two events are sent only after navigation collection has been started.
        viewModel.sendUiEvent(LoadCustomerDetails)
        viewModel.sendUiEvent(InitializePaypalLauncher)

        setContent {
            JetBridgeTheme(
                true,
                windowSizeClass = calculateWindowSizeClass(this),
            ) {
                val windowSizeClass = rememberWindowSizeClass(activity = this)
                // The summary column is shown for any window size other than Compact.
                val shouldShowSummary = windowSizeClass != WindowSize.Compact

                CustomerDetailsNavHost(
                    composeEvents = customerDetailComposeActions,
                    showSummaryColumn = shouldShowSummary,
                    activeAgeVerificationStateResolver = activeAgeVerificationStateResolver,
                    fragmentManagerProvider = { supportFragmentManager },
                    onFinish = { finish() }
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent is replaced by an empty one to satisfy the non-null parameter of
        // handleActivityResult.
        handleActivityResult(requestCode, resultCode, data ?: Intent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupView()
    }

    override fun onDestroy() {
        // The external-browser flag is reset on every destruction, including one caused by a
        // configuration change.
        renvaLioPreferences.setCheckoutPaymentFlowExternalBrowserUsed(false)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        sendIntentToViewModel(intent)
        // The new intent is sent both to the view model as a PayPal return and to the handler's
        // online-payment handling; getIntent is not updated, so onResume still sends the original
        // intent.
        activityResultCallbackHandler.handleOnlinePaymentIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The up button closes the screen and returns true to mark the item as consumed, while
        // every other item is left to the superclass.
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        sendIntentToViewModel(intent)
    }

    /**
     * Collects the view model's navigation stream and reads the activity's private destinations
     * and injected fields at the moment each event is routed.
     */
    private class NavigationResultHandler(
        private val activity: CustomerDetailsActivity,
    ) : FlowCollector<SingleEvent<NavigationEvent>> {

        override suspend fun emit(value: SingleEvent<NavigationEvent>) {
            handleNavigationResult(value)
        }

        private fun handleNavigationResult(result: SingleEvent<NavigationEvent>) {
            // When the single event yields no content, NoEvent is routed instead, so
            // routeNavigationEvent is still called for every emission.
            routeNavigationEvent(
                event = result.getContentIfNotHandled() ?: NoEvent,
                activity = activity,
                viewModel = activity.viewModel,
                mapValidationDestinationForResult = activity.mapValidationDestinationForResult,
                paymentSelectionDestinationForResult = activity.paymentSelectionDestinationForResult,
                loginDestinationForResult = activity.loginDestinationForResult,
                addressBookDestinationForResult = activity.addressBookDestinationForResult,
                onlinePaymentFlowDestinationForResult = activity.onlinePaymentFlowDestinationForResult,
                navigator = activity.navigator,
                renvaLioPreferences = activity.renvaLioPreferences,
                ageVerificationDestinationForResult = activity.ageVerificationDestinationForResult,
            )
        }
    }
}

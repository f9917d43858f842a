/*
 * Shows a payment-processing screen while a view model polls the payment status, then navigates
 * based on the result. The view model is built from the intent's extras through a Hilt factory.
 * onCreate asks it for the status and then sets the Compose content. A SUCCESS status goes to
 * order confirmation with the order id. Any other non-null status, or the screen's failure
 * callback, goes back to checkout with a status. Pressing back sends a cancel action to the view
 * model instead of leaving directly.
 */
package com.renvalio.payments.nativepolling.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import app.theme.JetBridgeTheme
import payment.PaymentAction as PaymentNativePollingIntent
import payment.PaymentPollingDispatcherData
import com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import payments.navigation.PaymentNavigationEvent as PaymentsNativePollingNavigationEvent
import payments.navigation.handleNavigationEvent
import app.nav.core.Navigator
import payments.nativepolling.composable.PaymentProcessingScreen
import app.orders.status.PaymentStatus2 as PaymentStatus
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass

@AndroidEntryPoint
class PaymentsNativePollingPageActivity : PaymentsNativePollingBaseActivity() {
    /**
     * The model is built lazily on first access. Because a view model outlives recreation, the
     * intent's extras are read into it only when it is first created.
     */
    private val viewModel: PaymentsNativePollingViewModel by viewModels(
        extrasProducer = {
            // Creates the view model through its factory with the polling arguments from the intent.
            defaultViewModelCreationExtras.withCreationCallback<PaymentsNativePollingViewModel.ViewModelFactory> { factory ->
                factory.create(buildPollingArgs())
            }
        },
    )

    /**
     * Hilt fills this during super.onCreate, so navigation can only use it after that call.
     */
    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate. Edge-to-edge drawing is then balanced by the
        // safeDrawing insets padding on the Surface.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // This first access creates the view model. The status request runs on every onCreate, so
        // it is sent again after a configuration change.
        viewModel.handleIntent(PaymentNativePollingIntent.GetPaymentStatusAction)
        setUpComposeView()
    }

    /**
     * Every field is nullable. With no extras bundle, all of them are null. The extra
     * "amazonCheckoutSessionId" fills the dispatcher data's session id.
     */
    private fun buildPollingArgs(): PaymentPollingDispatcherData =
        PaymentPollingDispatcherData(
            paymentId = intent.extras?.getString("paymentId"),
            orderId = intent.extras?.getString("orderId"),
            redirectResult = intent.extras?.getString("redirectResult"),
            amazonSessionId = intent.extras?.getString("amazonCheckoutSessionId"),
            amazonAction = intent.extras?.getString("amazon_action"),
        )

    private fun setUpComposeView() {
        setContent {
            JetBridgeTheme(
                userInfo = true,
                windowSizeClass = calculateWindowSizeClass(this@PaymentsNativePollingPageActivity),
            ) {
                Surface(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .windowInsetsPadding(WindowInsets.safeDrawing),
                ) {
                    // A failure reported by the screen always sends the user back to checkout with
                    // FAILED, whatever status was last received.
                    PaymentProcessingScreen(
                        model = viewModel,
                        onPaymentStatusUpdated = ::onPaymentStatusUpdated,
                        onPaymentStatusFailed = {
                            handleNavigationEvent(
                                PaymentsNativePollingNavigationEvent.GoToCheckoutWithPaymentStatus(
                                    paymentStatusValue = PaymentStatus.FAILED,
                                ),
                            )
                        },
                    )
                }
            }
        }

        // The callback is enabled and tied to this activity's lifecycle. While it is active, back
        // no longer finishes the activity and only asks the view model to cancel.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.handleIntent(PaymentNativePollingIntent.CancelPaymentAction)
                }
            },
        )
    }

    /**
     * The three-argument call resolves to the imported top-level function, not to this
     * one-argument member, so there is no recursion.
     */
    private fun handleNavigationEvent(paymentsPollingNavigationEvent: PaymentsNativePollingNavigationEvent) {
        handleNavigationEvent(paymentsPollingNavigationEvent, this, navigator)
    }

    /**
     * Null updates are ignored. For example, SUCCESS with order id "42" gives
     * GoToOrderConfirmation("42", SUCCESS), while FAILED or any other status gives
     * GoToCheckoutWithPaymentStatus with that same status.
     */
    private fun onPaymentStatusUpdated(paymentStatusValue: PaymentNativePollingIntent.PaymentStatusUiState?) {
        if (paymentStatusValue == null) return
        when (val paymentStatus = paymentStatusValue.paymentStatus) {
            PaymentStatus.SUCCESS ->
                handleNavigationEvent(
                    PaymentsNativePollingNavigationEvent.GoToOrderConfirmation(
                        orderId = paymentStatusValue.orderId,
                        paymentStatusValue = PaymentStatus.SUCCESS,
                    ),
                )
            else ->
                handleNavigationEvent(
                    PaymentsNativePollingNavigationEvent.GoToCheckoutWithPaymentStatus(
                        paymentStatusValue = paymentStatus,
                    ),
                )
        }
    }
}

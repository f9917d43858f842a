package com.renvalio.payments.paymentproviders.view.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.events.PaymentSheetEvent
import app.payment3.PaymentInfo
import app.payments.view2.ResourcePaymentIconSource
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentOptionsTopLevel
import app.theme.JetBridgeTheme
import checkout.dispatch.SelectPaymentMethodParams
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel
import payments.paymentproviders.events.PaymentEventDispatcher

/**
 * The payment method selection screen ("dispatcher://checkout-payment-select", started by the
 * checkout with [checkout.dispatch.PaymentSelectDestination]'s extras: the current selection, the
 * basket's payment info, the basket and restaurant parameters and the currency). It loads the
 * payment options once and shows them; confirming a method returns it to the checkout as the new
 * selection (RESULT_OK with the selected-params extra), and going back after the preselected saved
 * method was removed returns an empty selection under the deleted-params extra, which the checkout
 * reads first (CustomerDetailsResultHandler.handlePaymentProviderResult). Any other way back cancels.
 */
class PaymentProvidersActivity : PaymentProvidersBaseActivity() {

    private val viewModel: PaymentPartnersViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The options' icons are looked up from the app's resources before the options load.
        ResourcePaymentIconSource.init(this)
        val displayPaymentSelection = IntentCompat.getParcelableExtra(
            intent, EXTRA_SELECTED_PARAMS, DisplayPaymentSelection::class.java,
        ) ?: DisplayPaymentSelection()
        if (savedInstanceState == null) {
            viewModel.dispatchUiEvent(
                PaymentPartnersAction.LoadPaymentPartners(
                    paymentInfo = IntentCompat.getParcelableExtra(intent, EXTRA_PAYMENT_INFO, PaymentInfo::class.java),
                    selectPaymentMethodParams = IntentCompat.getParcelableExtra(
                        intent, EXTRA_PARAMS, SelectPaymentMethodParams::class.java,
                    ) ?: SelectPaymentMethodParams(),
                    cashComposition = displayPaymentSelection.cashComposition,
                    currency = intent.getStringExtra(EXTRA_CURRENCY).orEmpty(),
                ),
            )
        }
        val eventDispatcher = PaymentEventDispatcher(viewModel)
        setContent {
            JetBridgeTheme(true) {
                PaymentOptionsTopLevel(
                    allowPaymentSelection = false,
                    viewModelPaymentPartners = viewModel,
                    displayPaymentSelection = displayPaymentSelection,
                    paymentOptionsScreenUiAction = { event ->
                        eventDispatcher.handleUiEvent(event)
                        onPaymentSheetEvent(event)
                    },
                    selectedId = intent.getStringExtra(EXTRA_CURRENCY),
                )
            }
        }
    }

    private fun onPaymentSheetEvent(event: PaymentSheetEvent) {
        when (event) {
            is PaymentSheetEvent.PaymentConfirmed -> {
                viewModel.trackPaymentOptionsConfirmEvent(event.displayPaymentSelection.paymentType)
                finishWithSelection(EXTRA_SELECTED_PARAMS, event.displayPaymentSelection)
            }
            is PaymentSheetEvent.BackPressed -> {
                viewModel.trackPaymentOptionsCloseEvent()
                if (event.isPreselectedPaymentMethodHasRemoved) {
                    finishWithSelection(EXTRA_DELETED_PARAMS, DisplayPaymentSelection())
                } else {
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
            else -> Unit
        }
    }

    private fun finishWithSelection(key: String, selection: Parcelable) {
        setResult(RESULT_OK, Intent().putExtra(key, selection))
        finish()
    }

    private companion object {
        const val EXTRA_SELECTED_PARAMS = "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS"
        const val EXTRA_DELETED_PARAMS = "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_DELETED_PARAMS"
        const val EXTRA_PAYMENT_INFO = "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_PAYMENT_INFO"
        const val EXTRA_PARAMS = "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_PARAMS"
        const val EXTRA_CURRENCY = "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_CURRENCY"
    }
}

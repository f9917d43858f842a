/*
 * Routes payment sheet UI events to a PaymentPartnersViewModel. Screen-loaded, selection and
 * card-save events become tracking calls. Unsave, remove and checkbox-update events are wrapped in
 * PaymentPartnersAction values and handed to dispatchUiEvent. Confirm and back events are dropped.
 * The dispatcher keeps no state beyond the view model passed at construction.
 */
package payments.paymentproviders.events

import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction.DeletePaymentOptionSavedDetails
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction.DeleteSavedPaymentMethod
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction.UpdateDisplayPaymentPartners
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel
import app.checkout.events.PaymentSheetEvent
import app.checkout.events.PaymentSheetEvent.BackPressed
import app.checkout.events.PaymentSheetEvent.PaymentConfirmed
import app.checkout.events.PaymentSheetEvent.PaymentDetailsSaved
import app.checkout.events.PaymentSheetEvent.PaymentDetailsUnSaved
import app.checkout.events.PaymentSheetEvent.PaymentSelected
import app.checkout.events.PaymentSheetEvent.RemoveSavedPaymentMethod
import app.checkout.events.PaymentSheetEvent.ScreenLoaded
import app.checkout.events.PaymentSheetEvent.UpdatePaymentDetailsCheckWithoutAPICall

/**
 * Holds only the view model reference, so each event is handled independently and calls can arrive
 * in any order.
 */
class PaymentEventDispatcher(private val viewModel: PaymentPartnersViewModel) {

    /**
     * Reads the payload fields of each event and forwards them unchanged. RemoveSavedPaymentMethod
     * passes its method, choiceId and preselected flag in that order to DeleteSavedPaymentMethod.
     */
    fun handleUiEvent(paymentProviderUiEvent: PaymentSheetEvent) {
        // PaymentConfirmed and BackPressed return at once, so the view model is neither tracked
        // nor dispatched to for them.
        when (paymentProviderUiEvent) {
            is ScreenLoaded -> viewModel.trackPaymentOptionsViewedEvent()
            is PaymentSelected -> viewModel.trackPaymentOptionsSelectedEvent(
                paymentProviderUiEvent.selectedPaymentMethod
            )
            is PaymentDetailsSaved -> viewModel.trackPaymentOptionsCardSaveEvent(
                paymentProviderUiEvent.selectedPaymentMethod
            )

            is PaymentDetailsUnSaved -> viewModel.dispatchUiEvent(
                DeletePaymentOptionSavedDetails(
                    paymentProviderUiEvent.selectedPaymentMethod
                )
            )
            is RemoveSavedPaymentMethod -> viewModel.dispatchUiEvent(
                DeleteSavedPaymentMethod(
                    paymentProviderUiEvent.selectedPaymentMethod,
                    paymentProviderUiEvent.choiceId,
                    paymentProviderUiEvent.isPreselectedPaymentMethod
                )
            )
            is UpdatePaymentDetailsCheckWithoutAPICall -> viewModel.dispatchUiEvent(
                UpdateDisplayPaymentPartners(paymentProviderUiEvent.isChecked)
            )
            is PaymentConfirmed -> return
            is BackPressed -> return
        }
    }
}

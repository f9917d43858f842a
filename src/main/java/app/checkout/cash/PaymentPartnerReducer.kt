/*
 * Folds one PaymentPartnerModification at a time into an immutable PaymentPartnerUiModel. reduce
 * starts from the caller's current value or a default model, picks a branch by the modification's
 * subtype, and returns a copy with only that branch's fields changed. The providers-loaded branch
 * hands list conversion to the injected mapper. Three of the four branches also stamp the label
 * read from the injected label builder. Callers keep the returned model and pass it back as
 * currentValue on the next call, so the state lives with the caller, not here.
 */
package app.checkout.cash

import app.payment.PaymentMethodMapper
import checkout.dispatch.SelectPaymentMethodParams
import checkout.payments.PaymentProviders
import plus.display.PlusVariantLabelBuilder

/**
 * Applies a modification to the current payment partner UI model and returns the updated copy.
 */
class PaymentPartnerReducer internal constructor(
    private val paymentProviderMapper: PaymentMethodMapper,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder,
) {
    /**
     * Never mutates currentValue, and with neither argument given it returns a fresh default
     * model; currency is used only when providers are loaded.
     */
    fun reduce(
        currency: String,
        currentValue: PaymentPartnerUiModel? = null,
        modification: PaymentPartnerModification? = null,
    ): PaymentPartnerUiModel =
        when (modification) {
            // No modification means nothing to apply, so the current model comes back unchanged.
            null -> currentValue ?: PaymentPartnerUiModel()
            else -> {
                val paymentPartnerModel = currentValue ?: PaymentPartnerUiModel()
                // Read once per call and written into the result by every branch except
                // UpdateTrackingData, which keeps the previous label.
                val brandPlusVariant = brandPlusNameUseCase.variantWithPlus
                when (modification) {
                    is PaymentPartnerModification.PaymentProvidersLoaded -> {
                        val paymentProviders = modification.paymentProviders
                        // Replaces both option lists wholesale rather than merging them, so
                        // options from an earlier load do not survive a reload.
                        paymentPartnerModel.copy(
                            paymentOptions = paymentProviderMapper.mapPaymentProviders(
                                paymentProviders.paymentOptions,
                                paymentProviders.cashComposition,
                                currency
                            ),
                            savedPaymentOptions = paymentProviderMapper.mapSavedPaymentMethods(paymentProviders.savedPaymentOptions),
                            recurringPaymentFirstTimeUser = paymentProviders.isRecurringPaymentFirstTimeUser,
                            isRecurringPaymentChecked = paymentProviders.isRecurringPaymentChecked,
                            brandPlusName = brandPlusVariant,
                        )
                    }

                    is PaymentPartnerModification.DeleteSavedPaymentMethod -> {
                        val choiceId = modification.choiceId
                        // A null choiceId updates only the flags and leaves the list as it is.
                        // Otherwise every saved option whose choiceId matches is dropped, so ids
                        // A, B, A minus A leaves just B.
                        val updatedPaymentMethods =
                            if (choiceId != null) {
                                paymentPartnerModel.savedPaymentOptions
                                    .filter { it.choiceId != choiceId }
                            } else paymentPartnerModel.savedPaymentOptions

                        paymentPartnerModel.copy(
                            savedPaymentOptions = updatedPaymentMethods,
                            isDeleteSavedPaymentMethodLoading = modification.loading,
                            isDeletedPaymentWasLastUsedPayment = modification.isDeletedPaymentWasLastUsedPayment,
                            isDeletedPaymentWasPreselected = modification.isDeletedPaymentWasPreselected,
                            brandPlusName = brandPlusVariant
                        )
                    }

                    is PaymentPartnerModification.DeletePaymentOptionSavedDetails ->
                        paymentPartnerModel.copy(
                            isDeleteSavedPaypalTokenLoading = modification.loading,
                            isDeleteSavedPaypalTokenSuccess = modification.success,
                            isRecurringPaymentChecked = modification.isRecurringPaymentChecked,
                            brandPlusName = brandPlusVariant,
                        )

                    is PaymentPartnerModification.UpdateTrackingData -> {
                        paymentPartnerModel.copy(
                            selectPaymentMethodParams = modification.selectPaymentMethodParams
                        )
                    }
                }
            }
        }

    /**
     * Sealed, so the inner when in reduce must cover every subtype, and adding one forces a new
     * branch there.
     */
    sealed interface PaymentPartnerModification {
        data class PaymentProvidersLoaded(val paymentProviders: PaymentProviders) : PaymentPartnerModification

        data class DeletePaymentOptionSavedDetails(
            val loading: Boolean = false,
            val success: Boolean = false,
            val isRecurringPaymentChecked: Boolean = false,
        ) : PaymentPartnerModification

        data class DeleteSavedPaymentMethod(
            val loading: Boolean = false,
            val choiceId: String? = null,
            val isDeletedPaymentWasLastUsedPayment: Boolean = false, // Flag to identify if the deleted payment was the last used payment
            val isDeletedPaymentWasPreselected: Boolean = false, // Flag to identify if the deleted payment was preselected
        ) : PaymentPartnerModification

        data class UpdateTrackingData(
            val selectPaymentMethodParams: SelectPaymentMethodParams,
        ) : PaymentPartnerModification
    }
}

/*
 * Holds the cash-payment composition UI model and rebuilds it whenever an amount option is picked.
 * The mapper receives a callback into this view model, so a selection travels from the UI model to
 * dispatchCashOptionSelected. That method replaces the MutableStateFlow value with a newly mapped
 * model. The starting cash composition and currency are supplied at creation through Factory2.
 */
package com.renvalio.payments.paymentproviders.viewmodel

import app.checkout.cash.CashComposition
import app.checkout.cash.CashCompositionUiMapper
import app.checkout.cash.PaymentOptionsCashCompositionsUiModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class PaymentOptionsCashCompositionsViewModel @AssistedInject constructor(
    private val cashCompositionsUiModelFactory: CashCompositionUiMapper,
    @Assisted private val cashComposition: CashComposition?,
    @Assisted private val currency: String?,
) : ViewModel() {

    private val _cashCompositionsUiModel = MutableStateFlow(
        cashCompositionsUiModelFactory.buildUiModel(
            cashComposition = cashComposition,
            dispatchOptionSelected = ::dispatchCashOptionSelected,
            currency = currency,
        ),
    )

    /**
     * The flow starts from the model built in the constructor and keeps its upstream active for
     * five seconds after the last collector stops.
     */
    val cashCompositionsUiModel =
        _cashCompositionsUiModel.asStateFlow().stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = _cashCompositionsUiModel.value,
        )

    @AssistedFactory
    interface Factory2 {
        fun create(params: CashComposition?, currency: String?): PaymentOptionsCashCompositionsViewModel
    }

    private fun dispatchCashOptionSelected(option: PaymentOptionsCashCompositionsUiModel.CompositionOption) {
        // The basket total always comes from the composition given at creation, or 0.0 if that was
        // null, and never from an earlier selection. Only the selected amount and the Exact flag
        // change between rebuilds.
        _cashCompositionsUiModel.value = cashCompositionsUiModelFactory.buildUiModel(
            cashComposition = CashComposition(
                basketTotal = cashComposition?.basketTotal ?: 0.0,
                selectedAmount = option.moneyAmount,
                isExactValue = option is PaymentOptionsCashCompositionsUiModel.CompositionOption.Exact,
            ),
            dispatchOptionSelected = ::dispatchCashOptionSelected,
            currency = currency,
        )
    }
}

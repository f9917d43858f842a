package app.di

import app.checkout.cash.CashComposition
import app.checkout.cash.CashCompositionUiMapper
import com.renvalio.payments.paymentproviders.viewmodel.PaymentOptionsCashCompositionsViewModel

/**
 * the payment options' cash change sheet's view model, created through its assisted
 * factory (the sheet's creation callback hands it the selection's cash composition and currency).
 */
internal object CashChangeBindings {

    fun paymentOptionsCashCompositionsViewModelFactory(b: AppBindings): PaymentOptionsCashCompositionsViewModel.Factory2 =
        object : PaymentOptionsCashCompositionsViewModel.Factory2 {
            override fun create(params: CashComposition?, currency: String?): PaymentOptionsCashCompositionsViewModel =
                PaymentOptionsCashCompositionsViewModel(
                    CashCompositionUiMapper(b.moneyFormatter(), b.countryCode()),
                    params,
                    currency,
                )
        }
}

package app.di

import androidx.lifecycle.ViewModel
import app.config2.CountryCode
import app.vouchers.di.GiftCardsModule
import app.vouchers2.GiftCodeCountryConfig
import app.vouchers2.PayCodeCountryConfig
import app.vouchers2.VoucherRepository
import com.privomex.vouchers.VouchersViewModel
import com.renvalio.analytics.form.FormFrameworkEventTracker
import com.renvalio.experiment.fullstack.RewardsGuestUserLoginFeature

/**
 * The view model of the vouchers tab (account credit and code redemption), built on the app's
 * shared Retrofit: gift cards on the API base URL, the wallet on its own URL, credit and paycodes
 * through the consumer service. The market is the app's unless a caller names one (the codes each market takes
 * differ).
 */
internal object VouchersViewModels {

    @JvmOverloads
    fun vouchersViewModel(bindings: AppBindings, countryCode: CountryCode = bindings.countryCode()): ViewModel {
        val appConfiguration = bindings.appConfiguration()
        return VouchersViewModel(
            VoucherRepository(
                countryCode,
                GiftCardsModule.provideGiftCardsService(bindings.retrofit, appConfiguration),
                bindings.consumerAddressService,
                GiftCodeCountryConfig(countryCode),
                PayCodeCountryConfig(countryCode),
                bindings.dispatchers,
            ),
            bindings.walletRepository,
            bindings.moneyFormatter(),
            bindings.sessionProvider,
            bindings.eventLogger,
            FormFrameworkEventTracker(bindings.eventLogger),
            bindings.logoutUseCase(),
            RewardsGuestUserLoginFeature(bindings.featureFactory()),
            bindings.navigator(),
        )
    }
}

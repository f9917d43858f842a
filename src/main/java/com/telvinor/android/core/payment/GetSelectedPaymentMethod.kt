/*
 * Resolves the payment method selected for a restaurant and wraps the outcome in a Result. The
 * lookup itself is done by getPayment, inherited from PaymentResultUseCase. This class only
 * supplies the repositories and mappers that the base class declares, filled in through
 * constructor injection, and turns one kind of failure into an error result.
 */
package com.telvinor.android.core.payment

import com.telvinor.android.core.payment.mappers.IdealBanksMapper
import com.telvinor.android.core.payment.mappers.PaymentMapper
import com.telvinor.android.domain.country.repository.CountryRepository
import com.telvinor.android.domain.language.repository.LanguageRepository
import com.telvinor.android.domain.ordermode.repository.OrderModeAndOrderFlowRepository
import com.telvinor.android.domain.paymentmethod.Payment
import com.telvinor.android.domain.selectedlocation.SelectedLocationRepository
import com.telvinor.android.repositories.basket.BasketRepository
import com.telvinor.android.repositories.cashoption.CashCompositionRepository
import com.telvinor.android.repositories.idealbanks.IdealBanksRepository
import com.telvinor.android.repositories.menu.MenuRepository
import com.telvinor.android.repositories.payment.PaymentRepository
import com.telvinor.android.repositories.restaurant.RestaurantRepository
import com.telvinor.android.repositories.takeawaypay.TakeawayPayRepository
import com.telvinor.android.repositories.time.ServerTimeRepository
import com.telvinor.android.repositories.user.UserRepository
import com.telvinor.android.repositories.userinfo.UserInfoRepository
import com.telvinor.android.repositories.voucher.repository.VoucherRepository
import com.telvinor.android.usecase.checkout.voucher.VoucherMapper
import com.telvinor.android.util.Result
import javax.inject.Inject

/**
 * Each constructor argument overrides a member of PaymentResultUseCase, so adding, removing or
 * renaming one has to match that base class or the class will not compile.
 */
class GetSelectedPaymentMethod @Inject constructor(
    override val countryRepository: CountryRepository,
    override val languageRepository: LanguageRepository,
    override val selectedLocationRepository: SelectedLocationRepository,
    override val serverTimeRepository: ServerTimeRepository,
    override val userRepository: UserRepository,
    override val userInfoRepository: UserInfoRepository,
    override val restaurantRepository: RestaurantRepository,
    override val paymentRepository: PaymentRepository,
    override val basketRepository: BasketRepository,
    override val orderModeAndOrderFlowRepository: OrderModeAndOrderFlowRepository,
    override val menuRepository: MenuRepository,
    override val idealBanksRepository: IdealBanksRepository,
    override val takeawayPayRepository: TakeawayPayRepository,
    override val voucherRepository: VoucherRepository,
    override val cashCompositionRepository: CashCompositionRepository,
    override val idealBanksMapper: IdealBanksMapper,
    override val voucherMapper: VoucherMapper,
    override val paymentMapper: PaymentMapper
) : PaymentResultUseCase<GetSelectedPaymentMethod.Parameters>()  {

    override suspend fun execute(params: Parameters): Result<Payment> {
        // Only IllegalStateException is converted, into a Result.Error that carries just its
        // message with no exception attached; any other exception from getPayment propagates to
        // the caller.
        return try {
            Result.Success(getPayment(params.restaurantId))
        } catch (exception: IllegalStateException) {
            Result.Error(message = exception.message)
        }
    }

    /**
     * restaurantId is handed unchanged to getPayment.
     */
    data class Parameters(val restaurantId: String)
}

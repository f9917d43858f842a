/*
 * Selects a TakeawayPay allowance for a restaurant, but only after making sure the selected
 * payment method is an online one that the restaurant accepts. execute reads the country, the
 * user's name and token, and the allowance, then asks getSupportedPaymentMethodIds for the
 * restaurant's payment method ids. It keeps a valid current selection or switches to a supported
 * online method, and only then stores the allowance id for the restaurant. Any missing input ends
 * early with an Error result, before anything is saved.
 */
package com.telvinor.android.core.takeawaypay.usecase

import com.telvinor.android.base.CompletableUseCase
import com.telvinor.android.commonkotlin.cachepolicy.CachePolicy
import com.telvinor.android.domain.paymentmethod.isOnlinePayment
import com.telvinor.android.repositories.config.ConfigRepository
import com.telvinor.android.repositories.config.country.CountryRepository
import com.telvinor.android.repositories.payment.PaymentRepository
import com.telvinor.android.repositories.restaurant.RestaurantRepository
import com.telvinor.android.repositories.restaurant.datasources.RestaurantParameters
import com.telvinor.android.repositories.takeawaypay.TakeawayPayRepository
import com.telvinor.android.repositories.user.UserRepository
import com.telvinor.android.repositories.userinfo.UserInfoRepository
import com.telvinor.android.repositories.userinfo.datasources.UserInfoParameters
import com.telvinor.android.throwable.NoAllowanceAvailableException
import com.telvinor.android.throwable.NoCountrySelectedException
import com.telvinor.android.throwable.UserDataMissingException
import com.telvinor.android.util.CompletableResult

import javax.inject.Inject

/**
 * Use case to select a TakeawayPay allowance for a restaurant. Makes sure an online payment method
 * supported by the restaurant is selected, and fails if the restaurant has none.
 */
class SelectTakeawayPayAllowance @Inject constructor(
    val takeawayPayRepository: TakeawayPayRepository,
    val userInfoRepository: UserInfoRepository,
    val userRepository: UserRepository,
    val countryRepository: CountryRepository,
    val configRepository: ConfigRepository,
    val paymentRepository: PaymentRepository,
    val restaurantRepository: RestaurantRepository
) : CompletableUseCase<SelectTakeawayPayAllowance.Parameters>() {

    override suspend fun execute(params: Parameters): CompletableResult {
        val country = countryRepository.getCountry()
            ?: return CompletableResult.Error(NoCountrySelectedException())
        // Each missing user field gets its own UserDataMissingException, which names that field.
        val user = userRepository.getUser().usernameOrEmail
            ?: return CompletableResult.Error(UserDataMissingException("usernameOrEmail"))
        val token = userRepository.getUser().token
            ?: return CompletableResult.Error(UserDataMissingException("token"))

        val userInfoParameters = UserInfoParameters(
            user,
            token,
            country
        )
        val allowanceData = userInfoRepository.getAllowance(userInfoParameters, CachePolicy(CachePolicy.Type.ALWAYS)).successBody
        // A null successBody, from a failed or empty response, ends here with
        // NoAllowanceAvailableException.
        val allowance = allowanceData ?: return CompletableResult.Error(NoAllowanceAvailableException())
        val supportedPaymentMethodIds = getSupportedPaymentMethodIds(params.restaurantId)
        val selectedPaymentMethodId = paymentRepository.getSelectedPaymentMethodId()
        val onlinePaymentMethod = when {
            // The current selection is kept only if it is non-null, offered by the restaurant and
            // online. Otherwise the first id in the restaurant's key order that passes
            // isOnlinePayment is used. For example, a selected id of 3 with supported ids [1, 3]
            // keeps 3 if 3 is online, and otherwise falls back through 1 and 3 in that order.
            selectedPaymentMethodId != null && supportedPaymentMethodIds.contains(selectedPaymentMethodId) && selectedPaymentMethodId.isOnlinePayment() -> selectedPaymentMethodId
            else -> supportedPaymentMethodIds.firstOrNull { it.isOnlinePayment() }
        }
        return if (onlinePaymentMethod != null) {
            // The payment method is saved only when it changes, so a valid selection is not
            // rewritten.
            if (onlinePaymentMethod != selectedPaymentMethodId) {
                paymentRepository.saveSelectedPaymentMethodId(onlinePaymentMethod)
            }

            takeawayPayRepository.setSelectedTakeawayPayAllowance(
                params.restaurantId,
                allowance.id
            )
            CompletableResult.Completed
        } else {
            // Nothing is saved in this branch, even though the allowance was already fetched.
            CompletableResult.Error(IllegalStateException("Can not select allowance if restaurant has no online payment method"))
        }
    }

    private suspend fun getSupportedPaymentMethodIds(restaurantId: String): List<Int> {
        val restaurantParameters = RestaurantParameters(restaurantId, configRepository.getCurrentLanguage())
        val restaurantResponse = restaurantRepository.get(restaurantParameters).successBody
        // A null anywhere in this chain gives an empty list, which leads execute to the
        // IllegalStateException branch.
        return restaurantResponse?.restaurant?.paymentMethods?.keys?.toList() ?: emptyList()
    }

    data class Parameters(val restaurantId: String)
}

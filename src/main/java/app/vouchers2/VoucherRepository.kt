/*
 * Redeems a user-entered code. It decides from the code's shape whether it is a pay code or a gift
 * card code and checks that the matching country config allows it. It then calls the matching
 * service and wraps the amount, or the mapped VoucherError, in a Result.
 */
package app.vouchers2

import app.config2.CountryCode
import app.consumer.ConsumerAddressService
import app.coroutine.DispatcherSet
import app.text3.lowercaseName
import com.privomex.vouchers.api.network.GiftCardsService
import com.privomex.vouchers.api.network.RedeemGiftCardRequest
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.mapError
import result.success
import vouchers.errors.VoucherError

class VoucherRepository(
    private val countryCode: CountryCode,
    private val rewardsService: GiftCardsService,
    private val consumerClient: ConsumerAddressService,
    private val giftCodeCountryConfiguration: GiftCodeCountryConfig,
    private val payCodeCountryConfiguration: PayCodeCountryConfig,
    private val dispatchers: DispatcherSet,
) {

    companion object;

    // Matches codes that contain none of the excluded letters
    private val codeRegex by lazy { Regex("^((?!([AaBbEeIiOoUuQqZzSs])).)*$") }

    /**
     * Gift card codes are exactly 12 characters with none of the letters codeRegex excludes. Both
     * letter cases are rejected because the pattern lists each case.
     */
    private fun isGiftCardCode(code: String): Boolean {
        return code.length == 12 && code.matches(codeRegex)
    }

    private fun isPayCode(code: String): Boolean {
        return code.length == 8
    }

    suspend fun redeemCode(code: String): Result2<VoucherError, Double> = withContext(dispatchers.defaultDispatcher()) {
        val result: Result2<Throwable, Double> = try {
            success(
                when {
                    // Pay-code length is checked first, so an 8-character code never reaches the
                    // gift card test. A code that fits neither shape, or whose country flag is
                    // false, throws IllegalArgumentException, which toRedeemError turns into
                    // BadRequest.
                    isPayCode(code) && payCodeCountryConfiguration.get() -> consumerClient.applyPaycode(code).toBalance()
                    isGiftCardCode(code) && giftCodeCountryConfiguration.get() -> rewardsService.redeemGiftCard(
                        countryCode.lowercaseName(),
                        RedeemGiftCardRequest(code.uppercase()),
                    ).toAmount()
                    else -> throw IllegalArgumentException("invalid code provided")
                }
            )
        } catch (e: Throwable) {
            error(e)
        }
        result.mapError { it.toRedeemError() }
    }
}

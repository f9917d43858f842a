/*
 * Fetches the account balance and the voucher list and applies voucher codes, running each call on
 * the default dispatcher. Each method catches any Throwable into a Result and then maps the
 * failure into a domain error. Balance and vouchers use toWalletError to get a NetworkError, while
 * applying a code uses the injected mapper to get a VoucherClaimError. The tenant sent to the
 * wallet service is the lowercase name of the configured country code.
 */
package app.wallet.repository

import app.config2.CountryCode
import app.consumer.ConsumerAddressService
import app.coroutine.DispatcherSet
import app.promotions.DiscountOffer
import app.promotions.NetworkError
import app.text3.lowercaseName
import com.privomex.wallet.api.network.ApplyVoucherRequest
import com.privomex.wallet.api.network.VoucherClaimError
import com.privomex.wallet.api.network.WalletService
import kotlinx.coroutines.withContext
import result.Result as Result2
import result.error
import result.mapError
import result.success

class WalletRepository(
    private val countryCode: CountryCode,
    private val consumerClient: ConsumerAddressService,
    private val walletService: WalletService,
    private val dispatchers: DispatcherSet,
    private val mapVoucherClaimError: VoucherErrorMapper,
) {
  suspend fun getAccountBalance(): Result2<NetworkError, Double> =
      withContext(dispatchers.defaultDispatcher) {
        val result: Result2<Throwable, Double> =
            try {
              success(consumerClient.getCreditHistory().amountAsDouble())
            } catch (e: Throwable) {
              error(e)
            }
        // The mapping runs inside withContext, so reading the HTTP error body also happens on the
        // default dispatcher.
        result.mapError { it.toWalletError() }
      }

  suspend fun getVouchers(): Result2<NetworkError, List<DiscountOffer>> =
      withContext(dispatchers.defaultDispatcher) {
        val result: Result2<Throwable, List<DiscountOffer>> =
            try {
              success(
                  walletService
                      .getVouchersWallet(
                          tenant = countryCode.lowercaseName(),
                      )
                      .toVoucherItems())
            } catch (e: Throwable) {
              error(e)
            }
        result.mapError { it.toWalletError() }
      }

  suspend fun applyVoucher(code: String): Result2<VoucherClaimError, Unit> =
      withContext(dispatchers.defaultDispatcher) {
        val result: Result2<Throwable, Unit> =
            try {
              // The service's return value is ignored, and only whether the call threw decides
              // success.
              walletService.applyVoucher(
                  tenant = countryCode.lowercaseName(),
                  applyVoucherRequest = ApplyVoucherRequest(code))
              success(Unit)
            } catch (e: Throwable) {
              error(e)
            }
        result.mapError(mapVoucherClaimError::invoke)
      }
}

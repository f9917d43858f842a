package app.wallet.repository

import app.payment2.CreditHistory
import app.promotions.DiscountOffer
import app.promotions.NetworkError
import com.privomex.wallet.api.network.WalletResponse
import java.io.IOException
import java.time.ZonedDateTime
import retrofit2.HttpException

internal fun CreditHistory.amountAsDouble(): Double = this.amount

private fun Int.centsToDollars(): Double {
  // Amounts arrive in cents: 1250 becomes 12.5.
  return this / 100.0
}

/**
 * Vouchers with an unknown type, or without the amount or percentage their type needs, are
 * dropped. A malformed end date throws instead, failing the whole list.
 */
internal fun WalletResponse.toVoucherItems(): List<DiscountOffer> =
    data.mapNotNull { voucher ->
      when (voucher.discount.type) {
        "amount" ->
            voucher.discount.amount?.let {
              DiscountOffer.Discount(
                  voucherId = voucher.code ?: "",
                  merchantName = voucher.currency ?: "",
                  amount = it.centsToDollars(),
                  expirationDate = ZonedDateTime.parse(voucher.terms.endDate),
                  minimumOrder = voucher.terms.min_order_value.centsToDollars(),
                  termsAndConditions = voucher.terms.summary ?: "")
            }
        "percentage" ->
            voucher.discount.percentage?.let {
              // Percentage stays as sent, not divided by 100; minimum order is still cents.
              DiscountOffer.PercentageDiscount(
                  voucherId = voucher.code ?: "",
                  merchantName = voucher.currency ?: "",
                  amount = it.toDouble(),
                  expirationDate = ZonedDateTime.parse(voucher.terms.endDate),
                  minimumOrder = voucher.terms.min_order_value.centsToDollars(),
                  termsAndConditions = voucher.terms.summary ?: "")
            }
        "deliveryFee" ->
            voucher.discount.amount?.let {
              DiscountOffer.DeliveryFee(
                  voucherId = voucher.code ?: "",
                  merchantName = voucher.currency ?: "",
                  amount = it.centsToDollars(),
                  expirationDate = ZonedDateTime.parse(voucher.terms.endDate),
                  minimumOrder = voucher.terms.min_order_value.centsToDollars(),
                  termsAndConditions = voucher.terms.summary ?: "",
                  usernameOfGiver = voucher?.usage?.name,
                  autoApplicable = voucher?.usage?.autoApplicable == true,
                  deliveryPartner = voucher.deliveryPartner,
                  commercialPartnership = voucher?.usage?.commercialPartnership == true)
            }
        else -> null
      }
    }

/**
 * HTTP errors keep the status code and raw body, empty when absent; IO failures mean no
 * connection.
 */
internal fun Throwable.toWalletError(): NetworkError =
    when (this) {
      is HttpException ->
          NetworkError.HttpError2(code(), response()?.errorBody()?.string() ?: "")

      is IOException -> NetworkError.ConnectionError
      else -> NetworkError.UnknownError
    }

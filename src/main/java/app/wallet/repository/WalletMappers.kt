/*
 * Converts wallet network responses into app models and exceptions into NetworkError values for
 * the repository. Vouchers are mapped by their discount type. Cent amounts are turned into
 * dollars, and missing text fields are replaced by empty strings.
 */
package app.wallet.repository

import app.payment2.CreditHistory
import app.promotions.DiscountOffer
import app.promotions.NetworkError
import com.privomex.wallet.api.network.WalletResponse
import java.io.IOException
import java.time.ZonedDateTime
import retrofit2.HttpException

internal fun CreditHistory.amountAsDouble(): Double = this.balance.toDouble()

/**
 * Divides by 100.0 so the result is a Double; for example, 1250 cents becomes 12.5.
 */
private fun Int.centsToDollars(): Double {
  return this / 100.0
}

/**
 * A voucher is dropped by mapNotNull, without failing the list, if its discount type is
 * unrecognised or if the amount or percent its type needs is null.
 */
internal fun WalletResponse.toVoucherItems(): List<DiscountOffer> =
    data.mapNotNull { voucher ->
      when (voucher.discount.type) {
        "amount" ->
            voucher.discount.amount?.let {
              DiscountOffer.Discount(
                  code = voucher.code ?: "",
                  currency = voucher.currency ?: "",
                  discount = it.centsToDollars(),
                  endDate = ZonedDateTime.parse(voucher.restrictions.endDate),
                  minOrderValue = voucher.restrictions.minOrderValue.centsToDollars(),
                  summary = voucher.restrictions.summaryText ?: "")
            }
        "percentage" ->
            voucher.discount.percent?.let {
              // The percent is passed through unchanged and is not divided by 100, unlike cent
              // amounts.
              DiscountOffer.PercentageDiscount(
                  code = voucher.code ?: "",
                  currency = voucher.currency ?: "",
                  discount = it,
                  endDate = ZonedDateTime.parse(voucher.restrictions.endDate),
                  minOrderValue = voucher.restrictions.minOrderValue.centsToDollars(),
                  summary = voucher.restrictions.summaryText ?: "")
            }
        "deliveryFee" ->
            voucher.discount.amount?.let {
              // Only delivery-fee vouchers carry usage and partner details; both flags are false
              // when usage or the field itself is null.
              DiscountOffer.DeliveryFee(
                  code = voucher.code ?: "",
                  currency = voucher.currency ?: "",
                  discount = it.centsToDollars(),
                  endDate = ZonedDateTime.parse(voucher.restrictions.endDate),
                  minOrderValue = voucher.restrictions.minOrderValue.centsToDollars(),
                  summary = voucher.restrictions.summaryText ?: "",
                  usage = voucher?.usage?.type,
                  isAutoApplicable = voucher?.usage?.autoApplicable == true,
                  deliveryPartner = voucher.deliveryPartner,
                  isCommercialPartnership = voucher?.usage?.commercialPartnership == true)
            }
        else -> null
      }
    }

/**
 * A missing response or error body gives an empty body string alongside the status code.
 */
internal fun Throwable.toWalletError(): NetworkError =
    when (this) {
      is HttpException ->
          NetworkError.HttpError(code(), response()?.errorBody()?.string() ?: "")

      is IOException -> NetworkError.ConnectionError
      else -> NetworkError.UnknownError
    }

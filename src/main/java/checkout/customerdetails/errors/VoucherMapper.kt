/*
 * Converts API discount offers into checkout promotions, keeping input order and copying each
 * field one to one. Fixed-amount, percentage and delivery-fee offers map to the Promotion types of
 * the same name. Only delivery-fee offers also carry usage and the delivery partner.
 */
package checkout.customerdetails.errors

import app.checkout.Promotion
import app.promotions.DiscountOffer

class VoucherMapper {

    fun mapVouchers(apiVouchers: List<DiscountOffer>): List<Promotion> {
        val vouchers = mutableListOf<Promotion>()
        // The when is used as a statement, so an offer that matches none of the three branches
        // adds nothing and raises no error.
        apiVouchers.forEach { apiVoucher ->
            when (apiVoucher) {
                is DiscountOffer.Discount -> vouchers.add(
                    Promotion.Discount(
                        apiVoucher.code,
                        apiVoucher.currency,
                        apiVoucher.discount,
                        apiVoucher.minOrderValue,
                        apiVoucher.endDate,
                        apiVoucher.summary
                    )
                )
                is DiscountOffer.PercentageDiscount -> vouchers.add(
                    Promotion.PercentageDiscount(
                        apiVoucher.code,
                        apiVoucher.currency,
                        apiVoucher.discount,
                        apiVoucher.minOrderValue,
                        apiVoucher.endDate,
                        apiVoucher.summary
                    )
                )
                is DiscountOffer.DeliveryFee -> vouchers.add(
                    Promotion.DeliveryFee(
                        apiVoucher.code,
                        apiVoucher.currency,
                        apiVoucher.discount,
                        apiVoucher.minOrderValue,
                        apiVoucher.endDate,
                        apiVoucher.summary,
                        apiVoucher.usage,
                        apiVoucher.deliveryPartner
                    )
                )
            }
        }
        // The mutable list is returned typed as read-only List; an empty input gives an empty
        // list.
        return vouchers
    }
}

/*
 * Returns the comma-joined voucher type values to auto-apply at checkout, or null when claim
 * auto-application is turned off.
 */
package checkout.customerdetails.usecases

import app.checkout.features.CheckoutFeatures
import vouchers.VoucherType

class GetAutoAppliedVouchersUseCase(
  private val checkoutFeatures: CheckoutFeatures
) {
  suspend operator fun invoke(): String? = if (checkoutFeatures.isVouchersClaimAutoApplicationEnabled()) {
    // Only CLAIMED is ever passed, so the result is that one type's value with no comma.
    formatVoucherCodes(setOf(VoucherType.CLAIMED))
  } else {
    null
  }

  private fun formatVoucherCodes(autoAppliedVouchers: Set<VoucherType>): String? {
    return if (autoAppliedVouchers.isEmpty()) {
      null
    } else {
      return autoAppliedVouchers.joinToString(separator = ",") { it.value }
    }
  }
}

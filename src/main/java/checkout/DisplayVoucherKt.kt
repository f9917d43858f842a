package checkout

import app.checkout.DisplayVoucher

/** p3s26 (P3, W3): the checkout counts a voucher as applied once it has accepted its code. */
val DisplayVoucher.isApplied: Boolean
    get() = isVoucherValid && voucher.isNotBlank()

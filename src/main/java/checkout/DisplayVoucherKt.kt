package checkout

import app.checkout.DisplayVoucher

/** the checkout counts a voucher as applied once it has accepted its code. */
val DisplayVoucher.isApplied: Boolean
    get() = isVoucherValid && voucher.isNotBlank()

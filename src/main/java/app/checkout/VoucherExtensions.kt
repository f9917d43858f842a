/*
 * Counts a voucher as applied only when it is valid, non-empty and not unlimited free delivery.
 */
package app.checkout

val DisplayVoucher.isApplied: Boolean get() = isVoucherValid && voucher.isNotEmpty() && !isUnlimitedFreeDelivery

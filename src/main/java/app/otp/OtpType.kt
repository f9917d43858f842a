/*
 * Enumerates the OTP screen variants, each paired with a fixed string value. The three
 * cancellation entries differ only by their CTA state.
 */
package app.otp

enum class OtpType(val value: String) {
    Purchase(value = "otpPurchase"),
    ReNew(value = "otpRepurchase"),
    Limit(value = "otpUsageLimit"),
    CancellationWithCta(value = "otpCancel_withCTA"),
    CancellationWithoutCta(value = "otpCancel_noCTA"),
    CancellationDisabledCta(value = "otpCancel_greyCTA")
}

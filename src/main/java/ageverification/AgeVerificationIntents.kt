/*
 * Reads and writes the age-verification flow's result and tracking values as intent extras, with
 * one fixed key for each value. The put functions write the extras. The get functions read them
 * back from an intent that may be null, and fall back to a default when the intent, its extras or
 * the key is missing.
 */
package ageverification

import android.content.Intent
import androidx.core.content.IntentCompat

/**
 * A missing key reads as GENERIC_ERROR's id. A stored id with no matching entry, for example 7,
 * falls back to GENERIC_ERROR, and so does a null intent, whose id lookup is null.
 */
fun Intent?.getAgeVerificationError(): AgeVerificationError {
    val ageVerificationErrorId = this?.extras?.getInt(
        "com.privomex.age.verification.ui.AgeVerificationFlowActivity.error_code",
        AgeVerificationError.GENERIC_ERROR.id,
    )
    return AgeVerificationError.entries
        .find { it.id == ageVerificationErrorId }
        ?: AgeVerificationError.GENERIC_ERROR
}

fun Intent?.shouldNavigateBackToBasket(): Boolean {
    return this?.extras?.getBoolean(
        "com.privomex.age.verification.ui.AgeVerificationFlowActivity.should_navigate_back_to_basket",
        false,
    ) ?: false
}

/**
 * Returns null for a null intent or a missing extra. IntentCompat does the typed parcelable lookup
 * across API levels.
 */
fun Intent?.getTrackingData(): AgeVerificationTrackingData? {
    return this?.let {
        IntentCompat.getParcelableExtra(
            it,
            "com.privomex.age.verification.ui.AgeVerificationFlowActivity.tracking_data",
            AgeVerificationTrackingData::class.java,
        )
    }
}

fun Intent?.isVerified(): Boolean {
    return this?.extras?.getBoolean(
        "com.privomex.age.verification.ui.AgeVerificationFlowActivity.verified_status",
        false,
    ) ?: false
}

fun Intent.putError(error: AgeVerificationError) {
    this.putExtra("com.privomex.age.verification.ui.AgeVerificationFlowActivity.error_code", error.id)
}

fun Intent.putVerified(isVerified: Boolean) {
    this.putExtra("com.privomex.age.verification.ui.AgeVerificationFlowActivity.verified_status", isVerified)
}

fun Intent.putNavigateBackToBasket(shouldNavigateBackToBasket: Boolean) {
    this.putExtra(
        "com.privomex.age.verification.ui.AgeVerificationFlowActivity.should_navigate_back_to_basket",
        shouldNavigateBackToBasket,
    )
}

/**
 * Null is accepted and stored under the key, so getTrackingData later reads it back as null.
 */
fun Intent.putTrackingData(ageVerificationTrackingData: AgeVerificationTrackingData?) {
    this.putExtra(
        "com.privomex.age.verification.ui.AgeVerificationFlowActivity.tracking_data",
        ageVerificationTrackingData,
    )
}

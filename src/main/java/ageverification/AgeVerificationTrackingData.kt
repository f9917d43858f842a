/*
 * Parcelable partner and basket amounts, carried through age-verification intents as tracking
 * data.
 */
package ageverification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AgeVerificationTrackingData(
    val partnerId: String,
    val basketId: String,
    val basketTotal: Double,
    val deliveryFee: Double,
    val serviceFee: Double,
) : Parcelable

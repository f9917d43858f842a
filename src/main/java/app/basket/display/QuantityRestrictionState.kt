package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether an item's quantity is capped by a quantity restriction (see QuantityRestrictionMapper2,
 * which builds it). FixedLimit carries the cap and the restriction it comes from.
 */
sealed class QuantityRestrictionState : Parcelable {

    @Parcelize
    data class FixedLimit(
        val limit: Int,
        val prepFee: Int,
        val consentRequired: Boolean,
        val restrictionName: String,
        val variationId: String,
    ) : QuantityRestrictionState() {
        val itemId: String
            get() = variationId

        val message: String
            get() = restrictionName

        val quantity: Int
            get() = limit
    }

    @Parcelize
    data object NoLimit : QuantityRestrictionState()
}

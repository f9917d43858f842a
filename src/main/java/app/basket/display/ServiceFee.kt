package app.basket.display

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Subclasses override copy with the value they pass up, so both agree; None always carries null
 * copy.
 */
sealed class ServiceFee(open val copy: String?) : Parcelable {

    @Parcelize
    data object NoFee : ServiceFee(null) {
        override fun toString(): String {
            return "NoFee"
        }
    }

    @Parcelize
    data class Fixed(override val copy: String?, val amount: Double) : ServiceFee(copy) {
        override fun describeContents(): Int {
            return 0
        }
    }

    @Parcelize
    data class Percentage(
        override val copy: String?,
        val minAmount: Double,
        val maxAmount: Double,
        val percent: Double,
    ) : ServiceFee(copy) {
        override fun describeContents(): Int {
            return 0
        }
    }
}

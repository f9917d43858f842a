/*
 * Models a payment offer panel as either hidden or shown with its texts, in a sealed parcelable
 * hierarchy, so a when over it can be exhaustive.
 */
package app.checkout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class PaymentDisplayState : Parcelable {

    /**
     * Carries no data, so one object serves every hidden case.
     */
    @Parcelize
    data object Hidden : PaymentDisplayState()

    /**
     * disabled stays null unless a Disabled message is passed.
     */
    @Parcelize
    data class Success(
        val title: String,
        val subtitle: String,
        val benefits: List<String>,
        val paymentDescription: String,
        val offerDescription: String,
        val addToOrderString: String,
        val garteRexContentDescription: String,
        val offerDetails: List<String>,
        val disabled: Disabled? = null
    ) : PaymentDisplayState() {
        /**
         * Nested Parcelable, so it can be written inside the Success parcel.
         */
        @Parcelize
        data class Disabled(val disabledMessage: String) : Parcelable
    }
}

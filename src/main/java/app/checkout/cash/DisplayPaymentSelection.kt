package app.checkout.cash

import android.os.Parcelable
import app.linkify.UiText
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayPaymentSelection( // region Basic information.
    val paymentType: String = "",
    val displayName: String = "",
    val choiceId: String = "",
    val choiceName: String = "",
    val behaviour: String = "",
    val iconUrl: String = "",
    val fee: Double = 0.0,
    val isOnlinePayment: Boolean = true, // endregion
    // region ServicesFee
    val isTippingForPaymentAllowed: Boolean = false,
    val hasNoServiceFeeForPayment: Boolean = false, // endregion
    // region Payment methods
    val hasOneClickPaymentDetails: Boolean = false,
    val supportsOneClickPayment: Boolean = false,
    val isNewPaymentMethod: Boolean = false, // endregion
    val source: String = "",
    val deductionsUnavailableTextResourceList: List<UiText> = emptyList(),
    val hasPaymentMethodOfflineRestriction: Boolean = false,
    val hasActiveMonthlyDeliverySubscription: Boolean = false,
    val hasActive90DaysDeliverySubscription: Boolean = false,
    val shouldShowCreditCardMembershipInformation: Boolean = false,
    val cashComposition: CashComposition? = null,
    val paymentDescription: String = "",
    // region Membership payment (set by MembershipPaymentOptionResolver)
    val isPrimary: Boolean = false,
    val supportsIntent: Boolean = false,
    val isTokenizable: Boolean = false,
    val isSubscription: Boolean = false, // endregion
    /** The payment selection shows the deductions alert card (deductionsUnavailableTextResourceList is not empty). */
    val isDisplayAlertCardVisible: Boolean = false,
) : Parcelable {
    /** A delivery membership (monthly or 90 days) is active on this selection. */
    fun hasMembership(): Boolean = hasActiveMonthlyDeliverySubscription || hasActive90DaysDeliverySubscription

    /** The selection pays for a subscription. */
    fun hasSubscription(): Boolean = isSubscription
}

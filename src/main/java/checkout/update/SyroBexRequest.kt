/*
 * Bundles the customer, fulfilment and note updates into one immutable request; customer,
 * fulfilment, notes and additionalProducts have no default, so each must be passed, even as null.
 */
package checkout.update

import com.renvalio.checkout.api.model.domain.Tipping

/**
 * payment, previouslyUsedPaymentMethod and the calculations flag are non-null and have no default.
 */
data class SyroBexRequest(
    val customer: CustomerUpdate?,
    val fulfilment: FulfilmentUpdate?,
    val notes: List<NoteUpdate>?,
    val voucher: Voucher? = null,
    val tipping: Tipping? = null,
    val dateOfBirthRequired: String? = null,
    val deliveryOptions: DeliveryOptions2? = null,
    val additionalProducts: MembershipList?,
    val checkoutRemoteSummaryCalculationsEnabled: Boolean,
    val previouslyUsedPaymentMethod: Triple<String, String, String>,
    val payment: CheckoutPayment,
    val autoAppliedVouchers: String? = null
)

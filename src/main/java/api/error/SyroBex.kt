/*
 * Gathers the state of a checkout into one immutable value: customer name, phone and address,
 * fulfilment type and time slots, reported issues, payment methods and tokens, note flags, voucher
 * and delivery-benefit data, tipping, delivery and additional-product options, and the checkout
 * response. The class carries no logic of its own. Equality, hashing, copy and destructuring come
 * from the data class, so two instances with equal fields compare equal.
 */
package api.error

import app.order.fulfillment.FulfillmentType
import app.payment3.PaymentInfo
import app.payment3.PaymentMethodItem
import app.voucher.BenefitStatus
import app.voucher.VoucherErrorReason
import com.renvalio.checkout.api.model.domain.Tipping
import com.renvalio.checkout.api.model.response.AddressAdditionalInformation
import com.renvalio.checkout.api.model.response.CheckoutGeolocation
import com.renvalio.checkout.api.model.response.CheckoutOptionsResponse
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.Issue
import com.renvalio.checkout.api.model.response.Notes
import com.renvalio.checkout.api.model.response.Purchase
import com.renvalio.checkout.api.model.response.VoucherResponse
import com.renvalio.scheduledorders.model.TimeFulfilment

/**
 * All properties are val, so a changed state is a new instance made with copy(...). Only orderId,
 * voucherAmount, voucherStatusType, voucherErrorReason, minimumOrderValue, checkoutResponse and
 * currency have defaults. Every other property must be passed, including nullable ones such as
 * dateOfBirth and topUpExpiryTime. Since orderId comes before serviceType and the voucher defaults
 * come before topUpExpiryTime, leaving out any of those defaulted properties needs named
 * arguments.
 */
data class SyroBex(
    val orderId: String = "",
    val serviceType: FulfillmentType,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String?,
    val phoneNumber: String,
    val addressLines: List<String>,
    val city: String,
    val area: String,
    val postalCode: String,
    val additionalInformation: AddressAdditionalInformation?,
    val table: String,
    val location: CheckoutGeolocation?,
    val quadaRaDefault: TimeFulfilment,
    val fulfilmentTimes: List<TimeFulfilment>,
    val issues: List<Issue>,
    val isFulfilmentAsapAvailable: Boolean,
    val braintreeClientToken: String?,
    val braintreePayPalMerchantId: String,
    val hasOrderNotes: Boolean,
    val hasKitchenNotes: Boolean,
    val hasCourierNotes: Boolean,
    val hasVouchers: Boolean,
    val hasLanraLia: Boolean,
    val lanraLiaDetails: PaymentMethodItem?,
    val accountCreditDetails: PaymentMethodItem?,
    val voucherDetails: PaymentMethodItem?,
    val paymentTypeIconMap: Map<String, String>?,
    val selectedPaymentMethod: PaymentMethodItem?,
    val notes: Notes?,
    val voucherResponse: VoucherResponse?,
    val deliveryOptionsBenefit: DeliveryOptionsBenefit?,
    val conversationIdGetCheckout: String,
    val tipping: Tipping?,
    val checkoutOptionsResultForTipping: CheckoutOptionsResponse?,
    val domainDeliveryOptions: List<DomainDeliveryOption>?,
    val domainAdditionalProducts: List<DomainAdditionalProducts>?,
    val purchase: Purchase?,
    val paymentInfo: PaymentInfo,
    val domainDeliveryModelOptions: List<DeliveryModelOption>,
    val deliveryModelAssociatedPartnerSeoName: String,
    val voucherAmount: Double = 0.0,
    val voucherStatusType: BenefitStatus? = null,
    val voucherErrorReason: VoucherErrorReason? = null,
    val minimumOrderValue: Int = 0,
    val checkoutResponse: CheckoutResponse? = null,
    val topUpExpiryTime: String?,
    val landaVelDetails: PaymentMethodItem?,
    val currency: String? = null
)

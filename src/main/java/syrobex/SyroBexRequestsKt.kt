/*
 * Turns a SyroBexRequest into lists of SyroBexRequestBody operations, each pairing an "add" or
 * "remove" action with a path and an optional value. Callers join builders with + to form larger
 * batches, and several public builders already do this internally, so the list order follows the
 * order of concatenation. Values are mapped field by field into request model types. Where a
 * source field is null, most builders still emit an operation, carrying a null or emptied value
 * rather than dropping it.
 */
package syrobex

import checkout.update.SyroBexRequest
import com.renvalio.checkout.api.model.domain.Courier
import com.renvalio.checkout.api.model.request.SyroBexRequestAdditionalProducts
import com.renvalio.checkout.api.model.request.SyroBexRequestBody
import com.renvalio.checkout.api.model.request.SyroBexRequestCustomer
import com.renvalio.checkout.api.model.request.SyroBexRequestCustomerDob
import com.renvalio.checkout.api.model.request.SyroBexRequestDeliveryOptions
import com.renvalio.checkout.api.model.request.SyroBexRequestFulfilment
import com.renvalio.checkout.api.model.request.SyroBexRequestMembership
import com.renvalio.checkout.api.model.request.SyroBexRequestNotes
import com.renvalio.checkout.api.model.request.SyroBexRequestPaymentOptions
import com.renvalio.checkout.api.model.request.SyroBexRequestPaymentOptionsMethod
import com.renvalio.checkout.api.model.request.SyroBexRequestPaymentOptionsMethodsAdditionalData
import com.renvalio.checkout.api.model.request.SyroBexRequestSimple
import com.renvalio.checkout.api.model.request.SyroBexRequestTipping
import com.renvalio.checkout.api.model.request.SyroBexRequestVoucher
import com.renvalio.checkout.api.model.request.JetCreditChoices
import com.renvalio.checkout.api.model.response.NoteType

/**
 * A null deliveryOptions or voucher still yields one remove operation, with the code filled by
 * orEmpty rather than null.
 */
internal fun SyroBexRequest.removeVoucherDeliveryOptions() = listOf(
    SyroBexRequestBody(
        action = "remove",
        path = "/deliveryOptions",
        value = SyroBexRequestDeliveryOptions(
            voucher = SyroBexRequestVoucher(
                code = deliveryOptions?.voucher?.code.orEmpty()
            )
        )
    )
)

/**
 * Returns two operations: remove /deliveryOptions, then remove /additionalProducts, both without a
 * value.
 */
internal fun SyroBexRequest.removeDeliveryAndAdditionalProducts() =
    listOf(
        SyroBexRequestBody(
            action = "remove",
            path = "/deliveryOptions",
            value = null
        )
    ) + removeAdditionalProducts()

/**
 * Always one operation; a missing voucher falls back to orEmpty for its code.
 */
internal fun SyroBexRequest.removeVoucher() = listOf(
    SyroBexRequestBody(
        action = "remove",
        path = "/voucher",
        value = SyroBexRequestVoucher(code = voucher?.code.orEmpty())
    )
)

/**
 * Always returns four operations in this order: notes, customer, fulfilment, tipping. Null notes
 * give a null value for the notes operation.
 */
internal fun SyroBexRequest.buildNotesRequests() = listOf(
    SyroBexRequestBody(
        action = "add",
        path = "/notes",
        value = notes?.run {
            // find keeps only the first note of each type; a type with no note gets orEmpty text,
            // and other types are ignored.
            SyroBexRequestNotes(
                orderNoteType = NoteType(note = find { it.type == "ORDER" }?.note.orEmpty()),
                courierNoteType = NoteType(note = find { it.type == "COURIER" }?.note.orEmpty()),
                kitchenNoteType = NoteType(note = find { it.type == "KITCHEN" }?.note.orEmpty())
            )
        }
    )
) + customerRequest() + fulfilmentRequest() + tippingRequest()

/**
 * Carries no value, so nothing about the products themselves is sent.
 */
internal fun SyroBexRequest.removeAdditionalProducts() = listOf(
    SyroBexRequestBody(
        action = "remove",
        path = "/additionalProducts",
        value = null
    )
)

/**
 * Null customer yields an empty list; otherwise three separate adds target the nested dateOfBirth,
 * firstName and lastName paths.
 */
internal fun SyroBexRequest.customerDetailsRequests() = customer?.run {
    listOf(
        SyroBexRequestBody(
            action = "add",
            path = "/customer/dateOfBirth",
            value = SyroBexRequestSimple(value = dateOfBirth)
        ),
        SyroBexRequestBody(
            action = "add",
            path = "/customer/firstName",
            value = SyroBexRequestSimple(value = firstName)
        ),
        SyroBexRequestBody(
            action = "add",
            path = "/customer/lastName",
            value = SyroBexRequestSimple(value = lastName)
        ),
    )
} ?: emptyList()

/**
 * Unlike customerRequest, this sends only dateOfBirth under /customer and returns an empty list
 * when customer is null.
 */
internal fun SyroBexRequest.customerDobRequest() = customer?.run {
    listOf(
        SyroBexRequestBody(
            action = "add",
            path = "/customer",
            value = SyroBexRequestCustomerDob(dateOfBirth = dateOfBirth)
        )
    )
} ?: emptyList()

/**
 * Mirrors removeVoucherDeliveryOptions with action "add"; the voucher object is always present,
 * even with no delivery options.
 */
internal fun SyroBexRequest.addDeliveryOptions() = listOf(
    SyroBexRequestBody(
        action = "add",
        path = "/deliveryOptions",
        value = SyroBexRequestDeliveryOptions(
            voucher = SyroBexRequestVoucher(
                code = deliveryOptions?.voucher?.code.orEmpty()
            )
        )
    )
)

/**
 * Two operations: deliveryOptions first, then additionalProducts.
 */
internal fun SyroBexRequest.addDeliveryAndProducts() =
    addDeliveryOptions() + addAdditionalProducts()

/**
 * Maps every payment method in order; returns one operation, or two when payment is switched
 * offline.
 */
internal fun SyroBexRequest.paymentRequests(
    isPaymentSwitchedToOffline: Boolean
) = listOf(
    SyroBexRequestBody(
        action = "add",
        path = "/payment",
        value = SyroBexRequestPaymentOptions(
            methods = payment.methods.map { method ->
                SyroBexRequestPaymentOptionsMethod(
                    type = method.type,
                    additionalData = method.additionalData?.run {
                        // Null additionalData stays null; each choice is reduced to its choiceId
                        // only.
                        SyroBexRequestPaymentOptionsMethodsAdditionalData(
                            choiceId = choiceId,
                            useOneClickPayment = useOneClickPayment,
                            storePaymentDetails = storePaymentDetails,
                            purchaseNumber = purchaseNumber,
                            payPalClientMetadataId = payPalClientMetadataId,
                            paysWith = paysWith,
                            hasNativePaymentAppAvailable = hasNativePaymentAppAvailable,
                            choices = choices?.map { choice ->
                                JetCreditChoices(choiceId = choice.choiceId)
                            }
                        )
                    }
                )
            }
        )
    )
).let {
    // Offline payment also removes tipping, appended after the payment operation.
    if (isPaymentSwitchedToOffline) {
        it + removeTipping()
    } else it
}

/**
 * Always one operation; a missing voucher falls back to orEmpty for its code.
 */
internal fun SyroBexRequest.addVoucher() = listOf(
    SyroBexRequestBody(
        action = "add",
        path = "/voucher",
        value = SyroBexRequestVoucher(code = voucher?.code.orEmpty())
    )
)

/**
 * Null additionalProducts or memberships gives an empty memberships list, so the add is still
 * sent.
 */
internal fun SyroBexRequest.addAdditionalProducts() = listOf(
    SyroBexRequestBody(
        action = "add",
        path = "/additionalProducts",
        value = SyroBexRequestAdditionalProducts(
            memberships = additionalProducts?.memberships?.map { membership ->
                SyroBexRequestMembership(
                    id = membership.id,
                    termsAndConditionsConsented = membership.termsAndConditionsConsented
                )
            } ?: emptyList()
        )
    )
)

/**
 * Always one operation; a null customer leaves the value null instead of an empty list as in
 * customerDetailsRequests.
 */
private fun SyroBexRequest.customerRequest() = listOf(
    SyroBexRequestBody(
        action = "add",
        path = "/customer",
        value = customer?.run {
            SyroBexRequestCustomer(
                firstName = firstName,
                lastName = lastName,
                phoneNumber = phoneNumber,
                dateOfBirth = dateOfBirth,
                taxId = taxId
            )
        }
    )
)

/**
 * Always one operation; a null fulfilment leaves the value null.
 */
private fun SyroBexRequest.fulfilmentRequest() = listOf(
    SyroBexRequestBody(
        action = "add",
        path = "/fulfilment",
        value = fulfilment?.run {
            SyroBexRequestFulfilment(time = time, location = location, table = table)
        }
    )
)

/**
 * A Courier is always built; with no tipping both amounts are null.
 */
internal fun SyroBexRequest.tippingRequest() = listOf(
    SyroBexRequestBody(
        action = "add",
        path = "/tipping",
        value = SyroBexRequestTipping(
            courier = Courier(
                customAmount = tipping?.courier?.customAmount,
                fixedAmount = tipping?.courier?.fixedAmount
            )
        )
    )
)

/**
 * Carries no value; paymentRequests appends it when payment is switched offline.
 */
internal fun SyroBexRequest.removeTipping() = listOf(
    SyroBexRequestBody(
        action = "remove",
        path = "/tipping",
        value = null
    )
)

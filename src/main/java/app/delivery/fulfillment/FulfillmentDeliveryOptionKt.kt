/*
 * Translates free-delivery data into analytics DeliveryOption values and ineligibility error
 * messages. A reason why free delivery cannot be used maps to STANDARD, except a zero delivery
 * fee, which maps to partner free delivery. A FreeDeliveryOption itself resolves to membership,
 * commercial or marketing free delivery, checked in that order.
 */
package app.delivery.fulfillment

import com.renvalio.checkout.customerdetails.model.FreeDeliveryOption
import app.checkout.analytics.OfferIneligibilityReason
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3.DeliveryOption

/**
 * Four of the five reasons collapse to STANDARD, because free delivery does not apply to them.
 */
fun FreeDeliveryOption.CanNotUseReason.toDeliveryOption(): DeliveryOption =
    when (this) {
        is FreeDeliveryOption.CanNotUseReason.MinOrderNotReached,
        is FreeDeliveryOption.CanNotUseReason.PartnerExcluded,
        FreeDeliveryOption.CanNotUseReason.PaymentTypeNotAllowed,
        FreeDeliveryOption.CanNotUseReason.FreeDeliveryVoucherNotApplicable,
        -> DeliveryOption.STANDARD
        // A fee that is already zero is reported as free delivery granted by the partner rather
        // than as standard delivery.
        FreeDeliveryOption.CanNotUseReason.ZeroDeliveryFee -> DeliveryOption.PARTNERFREEDELIVERY
    }

/**
 * Membership takes precedence over commercial partnership, so an option with both flags true
 * yields PLUSFREEDELIVERY.
 */
fun FreeDeliveryOption.toPlusOrDeliveryOption(): DeliveryOption =
    if (this.isMembershipEnabled) {
        DeliveryOption.PLUSFREEDELIVERY
    } else {
        this.isCommercialPartnership.freeDeliveryOptionFor()
    }

/**
 * A receiver of true yields COMMERCIALFREEDELIVERY, and false yields MARKETINGFREEDELIVERY.
 */
fun Boolean.freeDeliveryOptionFor(): DeliveryOption =
    if (this) {
        DeliveryOption.COMMERCIALFREEDELIVERY
    } else {
        DeliveryOption.MARKETINGFREEDELIVERY
    }

/**
 * Each reason takes its errorMessage from the matching OfferIneligibilityReason, so
 * PaymentTypeNotAllowed reports CASH_PAYMENT_USED and ZeroDeliveryFee reports
 * ALREADY_FREE_DELIVERY.
 */
fun FreeDeliveryOption.CanNotUseReason.toErrorMessage(): String =
    when (this) {
        is FreeDeliveryOption.CanNotUseReason.MinOrderNotReached -> OfferIneligibilityReason.MOV_NOT_REACHED.errorMessage
        is FreeDeliveryOption.CanNotUseReason.PartnerExcluded -> OfferIneligibilityReason.PARTNER_EXCLUDED.errorMessage
        FreeDeliveryOption.CanNotUseReason.ZeroDeliveryFee -> OfferIneligibilityReason.ALREADY_FREE_DELIVERY.errorMessage
        FreeDeliveryOption.CanNotUseReason.PaymentTypeNotAllowed -> OfferIneligibilityReason.CASH_PAYMENT_USED.errorMessage
        FreeDeliveryOption.CanNotUseReason.FreeDeliveryVoucherNotApplicable -> OfferIneligibilityReason.NOT_APPLICABLE.errorMessage
    }

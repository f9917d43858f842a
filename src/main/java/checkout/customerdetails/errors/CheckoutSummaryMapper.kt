/*
 * Builds the data a PayPal checkout needs from checkout display state: per-unit line items, a
 * shipping address, and an itemised summary of the order. buildLineItems reads the basket
 * breakdown and selections from DisplayCustomerDetails and checks the delivery charge against
 * DispatcherData. It then appends basket entries, adjustments, and each non-zero charge or
 * deduction in a fixed order. Labels come from Android string resources through the Application, a
 * configurable resource id, or the plus label builder. The class keeps no state beyond its three
 * injected collaborators, so its methods can be called in any order.
 */
package checkout.customerdetails.errors

import android.app.Application
import app.checkout.BannerState
import app.checkout.DeliveryDisplayState
import app.checkout.DisplayCustomerDetails
import app.config2.CountryCode
import app.config2.PaymentLabelConfig
import app.config2.localeOf
import app.order.fulfillment.FulfillmentType
import app.payment3.PaypalLineItem
import checkout.dispatch.DispatcherData
import paypal.checkout.LineItem
import paypal.checkout.PayPalAddress
import plus.display.PlusVariantLabelBuilder
import resources.R

/**
 * Quantity for every line that is not a basket entry; LineItem takes its quantity as a string.
 */
private const val ONE = "1"
private const val SPACE = " "
/**
 * Prefix on the recipient name when the order ships to the restaurant instead of the customer.
 */
private const val S2S = "S2S"

class CheckoutSummaryMapper(
    private val application: Application,
    private val lanraLiaLabelConfiguration: PaymentLabelConfig,
    private val brandPlusNameUseCase: PlusVariantLabelBuilder
) {

    /**
     * Each PayPal item becomes one unit at its sdkAmount, keeping input order; an empty input
     * gives an empty list.
     */
    fun buildPaypalLineItems(paypalLineItems: List<PaypalLineItem>): List<LineItem> = paypalLineItems.map {
        LineItem(it.label, ONE, it.sdkAmount)
    }

    /**
     * Only DELIVERY orders use the customer's name, address, postcode, city and phone; null
     * postcode, city or phone become empty strings. Every other service type uses the restaurant's
     * details. The country code always comes from the locale of countryCode.
     */
    fun buildShippingInfo(
        displayCustomerDetails: DisplayCustomerDetails,
        checkoutData: DispatcherData,
        countryCode: CountryCode
    ): PayPalAddress = if (displayCustomerDetails.serviceType == FulfillmentType.DELIVERY) {
        PayPalAddress(
            displayCustomerDetails.firstName + SPACE + displayCustomerDetails.lastName,
            displayCustomerDetails.addressLine1 + SPACE + displayCustomerDetails.addressLine2,
            displayCustomerDetails.postalCode.orEmpty(),
            displayCustomerDetails.city.orEmpty(),
            countryCode.localeOf().country,
            displayCustomerDetails.phoneNumber.orEmpty()
        )
    } else {
        PayPalAddress(
            S2S + SPACE + checkoutData.restaurantName,
            checkoutData.restaurantAddress,
            checkoutData.restaurantPostcode,
            checkoutData.restaurantCity,
            countryCode.localeOf().country,
            checkoutData.restaurantPhoneNumber
        )
    }

    fun buildLineItems(
        displayCustomerDetails: DisplayCustomerDetails,
        checkoutData: DispatcherData
    ): List<LineItem> {
        val lineItems = mutableListOf<LineItem>()

        val orderBreakDown = displayCustomerDetails.displayBasketBreakdown
        val tip = displayCustomerDetails.displayTipping.tippingAmount
        // Voucher and delivery benefit are merged into one negative voucher line, e.g. a 2.0
        // voucher and a 1.5 benefit give -3.5.
        val discount = -(orderBreakDown.voucherAmount + orderBreakDown.deliveryBenefitAmount)
        val basketDiscount = if (checkoutData.basketDiscount == orderBreakDown.basketDiscount) checkoutData.basketDiscount else orderBreakDown.basketDiscount
        val basketDiscountAmount = -(basketDiscount)
        // LanraLia and account credit are negated so they show as deductions.
        val lanralia = -(orderBreakDown.lanraLiaAmount)
        val pppAccountCredit = -(orderBreakDown.accountCreditAmount)
        // When both sources agree, that value is used. Otherwise a zero breakdown charge falls
        // back to the delivery benefit amount, e.g. dispatcher 3.0, breakdown 0.0 and benefit 2.5
        // give a delivery line of 2.5.
        val deliveryCharge = when {
            checkoutData.deliveryCharge == orderBreakDown.deliveryCharge -> checkoutData.deliveryCharge
            orderBreakDown.deliveryCharge == 0.0 -> orderBreakDown.deliveryBenefitAmount
            else -> orderBreakDown.deliveryCharge
        }
        // Price per unit, the quantity is passed separately
        orderBreakDown.basketItemList.forEach { orderBreakdownEntry ->
            lineItems.add(
                LineItem(
                    orderBreakdownEntry.name, orderBreakdownEntry.quantity.toString(),
                    orderBreakdownEntry.price / orderBreakdownEntry.quantity
                )
            )
        }

        // Adjustments are added as single units, with their amount sign passed through unchanged.
        orderBreakDown.adjustmentsList.forEach { basketAdjustment ->
            lineItems.add(
                LineItem(
                    basketAdjustment.description, ONE,
                    basketAdjustment.amount
                )
            )
        }

        // From here each optional line is added only when its amount is not exactly 0.0. The
        // resulting order is tip, LanraLia, account credit, voucher, basket discount, delivery,
        // service charge, plan and credit.
        if (tip != 0.0) {
            lineItems.add(
                LineItem(
                    getLocalizedString(R.string.checkout_details_tipping_label), ONE, tip
                )
            )
        }

        if (lanralia != 0.0) {
            // The resource id for this label comes from the injected configuration rather than a
            // fixed string.
            lineItems.add(LineItem(getLocalizedString(lanraLiaLabelConfiguration.get()), ONE, lanralia))
        }

        if (pppAccountCredit != 0.0) {
            lineItems.add(
                LineItem(
                    getLocalizedString(R.string.checkout_details_paypal_account_credit_label), ONE,
                    pppAccountCredit
                )
            )
        }

        if (discount != 0.0) {
            lineItems.add(
                LineItem(
                    getLocalizedString(R.string.voucher_label), ONE, discount
                )
            )
        }

        if (basketDiscountAmount != 0.0) {
            lineItems.add(
                LineItem(getLocalizedString(R.string.discount_label), ONE, basketDiscountAmount)
            )
        }

        if (deliveryCharge != 0.0) {
            lineItems.add(
                LineItem(getLocalizedString(R.string.delivery_charge), ONE, deliveryCharge)
            )
        }

        // The service charge is the fee of the selected payment option.
        val serviceCharge = displayCustomerDetails.displayPaymentSelection.fee
        if (serviceCharge != 0.0) {
            lineItems.add(
                LineItem(getLocalizedString(R.string.native_pay_label_service_charge), ONE, serviceCharge)
            )
        }

        // The plan price and the credit price below both use the variantWithPlus label, so two
        // lines with the same name can appear.
        val planAmount = getSelectedPlanAmount(displayCustomerDetails)
        if (planAmount != 0.0) {
            lineItems.add(
                LineItem(brandPlusNameUseCase.variantWithPlus, ONE, planAmount)
            )
        }

        val creditAmount = getCreditAmount(displayCustomerDetails)
        if (creditAmount != 0.0) {
            lineItems.add(
                LineItem(brandPlusNameUseCase.variantWithPlus, ONE, creditAmount)
            )
        }

        // Returns a copy, so callers cannot change the list that was built here.
        return lineItems.toList()
    }

    /**
     * Only a Display banner with a selected one-time option gives a price, and the first selected
     * option wins. Otherwise the result is 0.0.
     */
    private fun getSelectedPlanAmount(displayCustomerDetails: DisplayCustomerDetails): Double {
        return when (val deliveryOption = displayCustomerDetails.deliveryOptionsState) {
            is BannerState.Display -> {
                deliveryOption.oneTimePurchaseOption?.options?.firstOrNull { it.isSelected }?.price ?: 0.0
            }
            else -> 0.0
        }
    }

    /**
     * Gives the benefit extension price only when the extension exists and is both selected and
     * available; in any other state, or when it is null, the result is 0.0.
     */
    private fun getCreditAmount(displayCustomerDetails: DisplayCustomerDetails): Double {
        return when (val deliveryOption = displayCustomerDetails.deliveryOptions) {
            is DeliveryDisplayState.Display -> {
                deliveryOption.deliveryBenefitExtension?.takeIf { it.isSelected && it.isAvailable }?.price ?: 0.0
            }
            else -> 0.0
        }
    }

    /**
     * Resolved through the Application's resources, so labels follow its current configuration.
     */
    private fun getLocalizedString(resourceId: Int): String = application.getString(resourceId)
}

/*
 * Supplies sample customer-details states for Compose previews of the checkout screen. A single
 * base DisplayCustomerDetails holds contact details, fulfilment times, three day slots, a geocoded
 * delivery address, a four-item basket, payment, balance and tipping data. The provider then
 * exposes nine variants, each a data-class copy of that base with a few fields changed to show one
 * screen condition, such as an address warning, a missing address, a top-up order or fee lines.
 * Preview tooling reads the variants through values.
 */
package com.renvalio.checkout.customerdetails.view.composable.utils

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.payment2.AddressSource
import app.checkout.AdjustmentBasket
import app.checkout.BasketBreakdown
import app.checkout.DateOfBirthVerificationState
import app.checkout.DeliveryDisplayState
import app.checkout.DisplayBasketItem
import app.checkout.DisplayBasketModifierItem
import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayQuadaRa
import app.checkout.DisplayLanraLiaPaymentOption
import app.checkout.DisplayTipping
import checkout.OrderFeeResponse
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import app.order.fulfillment.FulfillmentType
import app.geocoding.Accuracy
import app.geocoding.DeliveryAddressGeolocation
import app.geocoding.GeocodingMethod
import app.geocoding.MatchScore
import app.linkify.UiText
import app.checkout.cash.DisplayPaymentSelection
import timeselection.DateTimeUiModel

class CheckoutOrderPreviewProvider : PreviewParameterProvider<DisplayCustomerDetails> {
    // Base preview state that every entry of [values] is derived from
    val order = DisplayCustomerDetails(
        firstName = "Sam",
        lastName = "Sample",
        phoneNumber = "07700 900000",
        restaurantPostCode = "ZZ1 1ZZ",
        fulfilmentTimes = listOf(
            DisplayQuadaRa("2020-01-01T00:00:00.00Z", "2020-01-01T00:00:00.00Z"),
            DisplayQuadaRa("2020-01-01T00:00:00.00Z", "2020-01-01T00:00:00.00Z")
        ),
        fulfillmentDateOptions = listOf(
            UiText.fromString("ASAP"),
            UiText.fromString("Today 00:00")
        ),
        daySlots = createDaySlots(),
        deliveryGeocoding = DeliveryAddressGeolocation(
            accuracy = Accuracy.GOOGLE_ROOFTOP,
            matchScore = MatchScore.EXACT_OR_EXCELLENT,
            geocodingMethod = GeocodingMethod.FORWARD_GEOCODING
        ),
        fulfilmentType = FulfillmentType.DELIVERY,
        showCovidAgreement = true,
        deliveryLocationLabelUserInput = "table 1",
        selectedAddress = ConsumerAddress(
            789, "address test", "1 Bristol Road", "an area", "Bristol", "", "Bristol", "BS1 1AA",
            null, null, null, null, null, null, null, null, null, null, false,
            placeId = null
        ),
        addressLine1 = "1 a road",
        locationIdentifier = "bristol",
        showAlcoholWarningTitle = UiText.fromString("Notes"),
        alcoholWarningSubtext = UiText.fromString("Leave a note for the kitchen or courier. If your order includes alcohol, please have your ID ready. Please don\u2019t add allergy info here."),
        orderNoteTextBoxHint = UiText.fromString("For example: \u201cPlease leave order on the porch\u201d or \u201cNo pickles, please.\u201d Call the restaurant if you have any allergies. Please don\u2019t add allergy info here."),
        lanraLiaPaymentOption = DisplayLanraLiaPaymentOption(lanraLiaEligible = true, enforceAuthentication = true, isOptedIn = true, availableBalance = 8.50, formattedBalance = "\u00a38.50", consumerId = "12345"),
        paymentSelection = DisplayPaymentSelection("googlepay"),
        basketTotals = BasketBreakdown(
            discount = 100.toDouble(),
            deliveryFee = 50.toDouble(),
            adjustments = listOf(AdjustmentBasket("Deposit", "Deposit", "Deposit", 0.05)),
            itemTotal = 1.0,
            adjustmentTotal = 2.0,
            deliveryFeeTotal = 3.0,
            total = 1650.0,
            preDiscountTotal = 1550.0,
            totalPreFee = 1550.0,
            items = listOf(
                DisplayBasketItem(
                    id = "6789",
                    itemName = "Burger",
                    quantity = 1,
                    price = 5.3,
                    displayedPrice = "",
                    members = listOf(
                        DisplayBasketModifierItem("1234", "Fries", 1, 1.0, "Large"),
                        DisplayBasketModifierItem("1234", "Cheese", 1, 1.0, "Extra Paremsan")
                    ),
                    hasAlcohol = false,
                    customerWarning = null,
                ),
                DisplayBasketItem(
                    id = "6789",
                    itemName = "Chips",
                    quantity = 1,
                    price = 1.0,
                    displayedPrice = "",
                    members = emptyList(),
                    hasAlcohol = false,
                    customerWarning = "Customer note here",
                ),
                DisplayBasketItem("6789", "Coke", 1, 2.3, "", emptyList(), false, null),
                DisplayBasketItem("9876", "Alcohol", 1, 2.3, "", emptyList(), true, null)
            ),
            tip = 1550.0,
            serviceCharge = 0.0
        ),
        tipping = DisplayTipping(
            tooltipDescription = UiText.fromString("This is sample information about Tipping which might be very long and go on  and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on and on")
        )
    )

    /**
     * Nine states, in this order: a voucher label with an age check and a hidden delivery-fee
     * prompt; an applied voucher with smaller totals; PayPal; strong, then soft address warnings
     * on a recently searched address; no address at all; the warning flag shown with NO_WARNING; a
     * top-up order; and fee lines from orderFees. This must stay below order, because Kotlin runs
     * property initializers top to bottom and order would not yet be set here otherwise. Entries
     * that pass a new BasketBreakdown replace the whole base basket, so omitted fields such as
     * items and tip take that class's defaults.
     */
    override val values = sequenceOf(
        order.copy(
            displayVoucher = order.displayVoucher.copy(showLabel = true),
            paymentSelection = DisplayPaymentSelection("googlePay", name = ""),
            deliveryFeePromptVisibility = DeliveryDisplayState.Hide,
            dateOfBirthVerificationState = DateOfBirthVerificationState(ageIsRequired = true)
        ),
        order.copy(
            paymentSelection = DisplayPaymentSelection("Select payment method", name = "Bank1234"),
            displayVoucher = order.displayVoucher.copy(
                showLabel = true,
                voucherCode = "AQDH58SH",
                isValidVoucherApplied = true
            ),
            basketTotals = BasketBreakdown(
                deliveryFee = 0.5,
                adjustments = listOf(
                    AdjustmentBasket(
                        "",
                        "",
                        "Service Charge",
                        0.50
                    )
                ),
                itemTotal = 0.1,
                adjustmentTotal = 0.2,
                deliveryFeeTotal = 0.25,
                total = 10.5,
                preDiscountTotal = 10.05
            )
        ),
        order.copy(paymentSelection = DisplayPaymentSelection("payPal", name = "")),
        order.copy(
            selectedAddress = order.selectedAddress?.copy(source = AddressSource.RECENT_SEARCHED),
            warningType = DisplayCustomerDetails.WarningType.STRONG_WARNING
        ),
        order.copy(
            selectedAddress = order.selectedAddress?.copy(source = AddressSource.RECENT_SEARCHED),
            warningType = DisplayCustomerDetails.WarningType.SOFT_WARNING,
            showAddressWarning = true
        ),
        order.copy(
            selectedAddress = null
        ),
        order.copy(
            selectedAddress = order.selectedAddress?.copy(source = AddressSource.RECENT_SEARCHED),
            warningType = DisplayCustomerDetails.WarningType.NO_WARNING,
            showAddressWarning = true
        ),
        order.copy(
            locationIdentifier = "TopUpOrder",
            isTopUpOrder = true
        ),
        order.copy(
            basketTotals = BasketBreakdown(
                deliveryFee = 0.5,
                orderFees = listOf(
                    OrderFeeResponse("fee", "Delivery Fee", 0.50, "0.50", listOf("deliveryFee", "benefit")),
                    OrderFeeResponse("discount", "20% off", 5.60, "-5.60", listOf("offer", "benefit"))
                ),
                itemTotal = 0.1,
                adjustmentTotal = 0.2,
                deliveryFeeTotal = 0.25,
                total = 10.5,
                preDiscountTotal = 10.05
            )
        )
    )

    /**
     * Builds three consecutive day slots for the time picker, each holding a single time slot. It
     * reads no properties of the provider, so calling it from order's initializer works while the
     * object is still being constructed.
     */
    private fun createDaySlots(): List<DateTimeUiModel> {
        // Each string is built from i. For i = 2 the slot gets date "12 Mar", title "12/03", time
        // "2020-03-12T00:20:00.00Z" and display time "20:00". For i = 0 and i = 1 the titles are
        // "Today" and "Tomorrow" instead of a numeric date. The "1$i" pattern only forms a
        // two-digit day while i stays below 10.
        return (0..2).map { i ->
            DateTimeUiModel(
                date = UiText.fromString("1$i Mar"),
                dateTitle = UiText.fromString(if (i == 0) "Today" else if (i == 1) "Tomorrow" else "1$i/03"),
                timeSlots = listOf(
                    DateTimeUiModel.TimeUiModel.QuadaRaUiModel(
                        time = "2020-03-1${i}T00:${i}0:00.00Z",
                        displayTime = UiText.fromString("${i}0:00")
                    )
                )
            )
        }.toList()
    }
}

package app.preview5

import app.checkout.DisplayCustomerDetails

// The plain samples the preview parameter providers of this package hand to the checkout previews.
// Each checkout state sample is the checkout state with every field at its default.

object VanillaAddressStatePreviewProvider {
    fun provideAddressState(): DisplayCustomerDetails = DisplayCustomerDetails()
}

object VanillaCartStatePreviewProvider {
    fun provideCartState(): DisplayCustomerDetails = DisplayCustomerDetails()
}

object VanillaCheckoutStatePreviewProvider {
    fun provideCheckoutState(): DisplayCustomerDetails = DisplayCustomerDetails()
}

object VanillaItemStatePreviewProvider {
    fun provideItemState(): DisplayCustomerDetails = DisplayCustomerDetails()
}

object VanillaOrderStatePreviewProvider {
    fun provideOrderState(): DisplayCustomerDetails = DisplayCustomerDetails()
}

object VanillaPaymentStatePreviewProvider {
    fun providePaymentState(): DisplayCustomerDetails = DisplayCustomerDetails()
}

object VanillaVoucherStatePreviewProvider {
    fun provideVoucherState(): DisplayCustomerDetails = DisplayCustomerDetails()
}

/** The sample text for string previews: empty. */
object VanillaStringPreviewProvider {
    fun provideString(): String = ""
}

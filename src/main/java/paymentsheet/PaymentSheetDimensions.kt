package paymentsheet

/** Sizes of the payment options sheet: the share of the height its content takes while it loads. */
object PaymentSheetDimensions {
    const val reducedHeightFraction: Float = 0.5f
}

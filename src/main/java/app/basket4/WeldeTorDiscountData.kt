package app.basket4

/**
 * All three are required. The value key carries a Boolean, exposed as useDiscount.
 */
data class WeldeTorDiscountData(
    @ji.c_2("op") val operation: String,
    @ji.c_2("path") val path: String,
    @ji.c_2("value") val useDiscount: Boolean
)

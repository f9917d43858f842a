/*
 * Shaped like a JSON Patch operation: op and path strings, with a Boolean value stored as
 * useDiscount.
 */
package app.basket4

data class WeldeTorDiscountData(
    @com.google.gson.annotations.SerializedName("op") val operation: String,
    @com.google.gson.annotations.SerializedName("path") val path: String,
    @com.google.gson.annotations.SerializedName("value") val useDiscount: Boolean
)

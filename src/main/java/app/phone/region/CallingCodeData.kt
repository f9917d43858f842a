/*
 * Display data for a dial prefix and flag, both empty by default.
 */
package app.phone.region

data class CallingCodeData(
    val callingCode: String = "",
    val flagEmoji: String = ""
)

package app.authorization.completeaccount

import region.Region

/**
 * Example: " 0123 456 " becomes "123456". Only one leading zero is dropped, so "00" becomes "0".
 */
fun normalizePhoneNumber(input: String): String = input.withNoUiAllowedCharacters()

internal fun Region.toPhoneRegion(): app.phone.region.Region = toPhoneRegionData()

/**
 * Trims the input, removes all spaces and drops a single leading zero.
 */
private fun String.withNoUiAllowedCharacters(): String = this.trim().replace(" ", "").removePrefix("0")

/**
 * The region's displayName becomes the phone region's name, and flagEmoji becomes its flag.
 */
private fun Region.toPhoneRegionData() = app.phone.region.Region(
    code = code,
    callingCode = callingCode,
    name = displayName,
    flag = flagEmoji,
)

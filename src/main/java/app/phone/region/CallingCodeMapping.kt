/*
 * Converts a nullable Region to display data: null gives empty fields, and callingCode 44 gives
 * "+44".
 */
package app.phone.region

fun Region?.toCallingCodeData(): CallingCodeData {
    return this?.let { region ->
        CallingCodeData(
            callingCode = "+${region.callingCode}",
            flagEmoji = region.flag
        )
    } ?: CallingCodeData()
}

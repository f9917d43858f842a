/*
 * Reads the stored last-used payment preference and splits it on "|" into three strings.
 */
package app.payments.flow

import com.renvalio.app.prefs.AppPreferences

class LastUsedPaymentReader(
    private val renvaLioPreferences: AppPreferences
) {
    fun getLastUsedPayment(): Triple<String, String, String> {
        val preference =
            renvaLioPreferences.paymentLastUsed.split("|")

        // "a|b" gives (a, b, ""). One part or more than three parts gives all empty strings.
        return when (preference.size) {
            3 -> return Triple(preference[0], preference[1], preference[2])
            2 -> return Triple(preference[0], preference[1], "")
            else -> Triple("", "", "")
        }
    }
}

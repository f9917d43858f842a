/*
 * Reads the network country from TelephonyManager. It reports Unknown when the service is
 * unavailable, the phone type is CDMA, or the code is not exactly two characters.
 */
package app.talreren

import android.content.Context
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat

class TelephonyNetworkLocationService(
        private val context: Context,
) :
        NetworkLocationService {
    override fun getNetworkLocation(): NetworkLocation {
        val telephony: TelephonyManager = ContextCompat
                .getSystemService(context, TelephonyManager::class.java)
                ?: return NetworkLocation.Unknown

        // CDMA phones return Unknown without reading networkCountryIso at all.
        if (isCdma(telephony)) return NetworkLocation.Unknown

        // The letters are passed on unchanged, with no case conversion. An empty or
        // three-character value fails the length check and gives Unknown.
        return telephony.networkCountryIso
                .takeIf(::isValidCountryCode)
                ?.let { NetworkLocation.Known(countryLetters = it) }
                ?: NetworkLocation.Unknown
    }

    private fun isCdma(telephonyManager: TelephonyManager): Boolean =
            telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA

    /** Network country codes are expected as two letters. */
    private fun isValidCountryCode(networkCountry: String?): Boolean =
            networkCountry != null && networkCountry.length == 2
}

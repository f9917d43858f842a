/*
 * Checks phone numbers against an E.164-style pattern and looks up a region's international
 * calling code through libphonenumber. The regex and the PhoneNumberUtil are created lazily, so
 * library metadata is loaded from the Android context only when a calling code is first requested.
 * Both methods report failures as Result errors rather than throwing.
 */
package country.codes

import android.content.Context
import app.coroutine.DispatcherSet
import app.country.PhoneNumberValidator
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.withContext
import java.util.Locale
import result.Result
import result.asError
import result.asSuccess

class PhoneNumberUtilImpl(
    private val coroutineDispatchers: DispatcherSet,
    private val context: Context
): PhoneNumberValidator {

    companion object {
        /**
         * A plus sign, a nonzero digit, then 1 to 14 more digits (2 to 15 in all); "+441234"
         * matches, "0441234" does not.
         */
        private const val PHONE_NUMBER_REGEX = "^\\+[1-9]\\d{1,14}\$"
    }

    private val phoneRegex by lazy {
        PHONE_NUMBER_REGEX.toRegex()
    }

    private val phoneNumberUtil by lazy {
        PhoneNumberUtil.createInstance(context)
    }

    override suspend fun isValidPhoneNumber(
        number: String,
        countryCode: String,
    ): Result<Throwable, Boolean> {
        return try {
            val isValid = number.matches(phoneRegex)
            isValid.asSuccess()
        } catch (e: Throwable) {
            e.asError()
        }
    }

    override suspend fun getCallingCode(countryCode: String): Result<Throwable, Int> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            try {
                // Uppercasing with Locale.ROOT keeps the result independent of the device locale,
                // e.g. "gb" becomes "GB" and yields 44.
                val callingCode = phoneNumberUtil.getCountryCodeForRegion(countryCode.uppercase(Locale.ROOT))
                // 0 means the region is not known to the library
                if (callingCode == 0) {
                    // Thrown inside the try so it is caught and returned as an error like any
                    // other failure.
                    throw IllegalArgumentException("Invalid country code: $countryCode")
                }
                callingCode.asSuccess()
            } catch (e: Throwable) {
                e.asError()
            }
        }
    }
}

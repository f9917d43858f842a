/*
 * Suspending phone checks keyed by country code, each returning either a Throwable or a nullable
 * value.
 */
package app.country

import result.Result as Result2

interface PhoneNumberValidator {
    suspend fun isValidPhoneNumber(number: String, countryCode: String): Result2<Throwable, Boolean?>
    suspend fun getCallingCode(countryCode: String): Result2<Throwable, Int?>
}

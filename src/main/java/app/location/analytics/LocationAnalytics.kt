/*
 * Turns location events into flat LogAttributes maps and passes each one to kirk.log; the events
 * are geocoding results, address accuracy, suggestion counts, device geolocation attempts, API
 * errors and legacy address migration outcomes. Each public method builds a fresh map and tags it
 * with the Location module and a feature name, which is the endpoint, the request type or the
 * migrator name. It then copies the matching info object's fields under the string keys held in
 * the companion. No state is kept between calls, so the methods can be called in any order.
 * logApiError is the only method that can return without logging.
 */
package app.location.analytics

import app.geocoding.ApiFailure
import app.geocoding.NotFound
import app.geocoding.ServerError
import app.geocoding.ZeroResults
import com.renvalio.kirk.Kirk
import logging.LogAttributes
import logging.LogLevel
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

class LocationAnalytics(private val kirk: Kirk) {
    /**
     * This is an is-test, so subclasses of CancellationException also count as cancellation and
     * are dropped by logApiError.
     */
    private fun Throwable.isCancellation(): Boolean = this is CancellationException

    /**
     * Records the Accuracy value's accuracy field under Accuracy and the MatchScore's score under
     * AccuracyScore. With the defaults these come from Accuracy.NOT_FOUND and MatchScore.UNKNOWN.
     */
    fun logAddressGeocoding(addressGeocodingInfo: AddressGeocodingInfo) {
        kirk.log(
            LogAttributes().apply {
                attributes[MODULE] = LOCATION_MODULE
                attributes[MODULE_FEATURE] = addressGeocodingInfo.endpoint
                attributes[LOG_TYPE] = addressGeocodingInfo.logType.logType
                attributes[API_PROVIDER] = addressGeocodingInfo.provider
                attributes[API_PARAMETERS] = addressGeocodingInfo.parameters
                attributes[ACCURACY] = addressGeocodingInfo.accuracy.accuracy
                attributes[ACCURACY_SCORE] = addressGeocodingInfo.matchScore.score
                // Casting to a map with nullable values is what lets the nullable addressId be
                // stored. A missing id is written as a null entry under addressId rather than left
                // out, unlike the optional fields in logGeolocation.
                @Suppress("UNCHECKED_CAST")
                (attributes as MutableMap<String, Any?>)[ADDRESS_ID] = addressGeocodingInfo.addressId
            }
        )
    }

    /**
     * Uses the same AccuracyScore key as logAddressGeocoding, but the value here is the plain Int
     * from AddressAccuracyInfo, and no Accuracy key is written.
     */
    fun logAddressAccuracy(addressAccuracyInfo: AddressAccuracyInfo) {
        kirk.log(
            LogAttributes().apply {
                attributes[MODULE] = LOCATION_MODULE
                attributes[MODULE_FEATURE] = addressAccuracyInfo.endpoint
                attributes[API_PROVIDER] = addressAccuracyInfo.provider
                attributes[API_PARAMETERS] = addressAccuracyInfo.parameters
                attributes[ACCURACY_SCORE] = addressAccuracyInfo.accuracy
                attributes[LOG_TYPE] = addressAccuracyInfo.logType.logType
            }
        )
    }

    fun logApiSuggestions(apiSuggestionsInfo: ApiSuggestionsInfo) {
        kirk.log(
            LogAttributes().apply {
                attributes[MODULE] = LOCATION_MODULE
                attributes[MODULE_FEATURE] = apiSuggestionsInfo.endpoint
                attributes[API_PROVIDER] = apiSuggestionsInfo.provider
                attributes[API_PARAMETERS] = apiSuggestionsInfo.parameters
                // The count is stored as an Int, whereas logLegacyMigrationSuccess converts its
                // counts to strings.
                attributes[SUGGESTIONS_COUNT] = apiSuggestionsInfo.suggestionsCount
                attributes[LOG_TYPE] = apiSuggestionsInfo.logType.logType
            }
        )
    }

    /**
     * Only the module, the request type and the log level are always written. Every other field is
     * added only when it is non-null, so an attempt that ended with, say, a timeout and no fix
     * produces no accuracy or age keys at all.
     */
    fun logGeolocation(geolocationInfo: GeolocationInfo) {
        kirk.log(
            LogAttributes().apply {
                attributes[MODULE] = LOCATION_MODULE
                attributes[MODULE_FEATURE] = geolocationInfo.requestType.geolocationRequestType
                attributes[LOG_TYPE] = geolocationInfo.logType.logType
                geolocationInfo.requestDurationMs?.let { attributes[RESPONSE_TIME] = it }
                geolocationInfo.accuracyInMetres?.let { attributes[ACCURACY_IN_METRES] = it }
                geolocationInfo.isAccurate?.let { attributes[IS_ACCURATE] = it }
                geolocationInfo.isFresh?.let { attributes[IS_FRESH] = it }
                geolocationInfo.locationAgeMs?.let {
                    // toSeconds truncates toward zero, so an age of 2500 ms is logged as 2 and any
                    // age under 1000 ms as 0.
                    attributes[LOCATION_AGE_SEC] = TimeUnit.MILLISECONDS.toSeconds(it)
                }
                geolocationInfo.errorType?.let { attributes[ERROR_TYPE] = it.geolocationErrorType }
                geolocationInfo.exception?.let { attributes[MESSAGE] = it }
            }
        )
    }

    fun logApiError(apiErrorInfo: ApiErrorInfo) {
        // Throwables which are instance of CancellationException are not logged.
        if (apiErrorInfo.error.isCancellation()) return
        kirk.log(
            LogAttributes().apply {
                attributes[MODULE] = LOCATION_MODULE
                attributes[MODULE_FEATURE] = apiErrorInfo.endpoint
                attributes[API_PROVIDER] = apiErrorInfo.provider
                attributes[API_PARAMETERS] = apiErrorInfo.parameters
                attributes[LOG_TYPE] = apiErrorInfo.logType.logType
                // Throwable.toString joins the class name and the message, so an IOException with
                // the message "timeout" becomes "java.io.IOException: timeout".
                attributes[MESSAGE] = apiErrorInfo.error.toString()
                // The first matching branch wins, so the geocoding error types are tested before
                // the broader HttpException and IOException. ServerError, ApiFailure and
                // HttpException report their code, which makes this value a code rather than a
                // label for them. Any other throwable is logged as "exception".
                attributes[ERROR_TYPE] = when (apiErrorInfo.error) {
                    is NotFound -> "not_found"
                    is ZeroResults -> "zero_results"
                    is ServerError -> apiErrorInfo.error.code
                    is ApiFailure -> apiErrorInfo.error.code
                    is HttpException -> apiErrorInfo.error.code()
                    is IOException -> "network"
                    else -> "exception"
                }
            }
        )
    }

    /**
     * Always logged at ERROR level with the migrator as the feature. Only the error's message is
     * recorded, with no provider or parameters.
     */
    fun logLegacyAddressMigratorError(error: LegacyAddressMigratorError) {
        kirk.log(
            LogAttributes().apply {
                attributes[MODULE] = LOCATION_MODULE
                attributes[MODULE_FEATURE] = LEGACY_ADDRESS_MIGRATOR_MODULE
                attributes[LOG_TYPE] = LogLevel.ERROR
                attributes[MESSAGE] = error.message
            }
        )
    }

    /**
     * The counts are converted to strings before they are stored, so migratedCount 3 and
     * totalCount 5 are written as "3" and "5".
     */
    fun logLegacyMigrationSuccess(success: LegacyMigrationSuccessInfo) {
        kirk.log(
            LogAttributes().apply {
                attributes[MODULE] = LOCATION_MODULE
                attributes[MODULE_FEATURE] = LEGACY_ADDRESS_MIGRATOR_MODULE
                attributes[LOG_TYPE] = LogLevel.INFO
                attributes[MESSAGE] = success.message
                attributes[MIGRATED_ADDRESS_COUNT] = success.migratedCount.toString()
                attributes[TOTAL_ADDRESS_COUNT] = success.totalCount.toString()
            }
        )
    }

    /**
     * These strings are the attribute keys that appear in every logged entry, so renaming one
     * changes the key written to the log. LEGACY_ADDRESS_MIGRATOR_MODULE is internal rather than
     * private, so other code in the same module can use the same feature name.
     */
    companion object {
        private const val ACCURACY = "Accuracy"
        private const val ACCURACY_SCORE = "AccuracyScore"
        private const val ACCURACY_IN_METRES = "LocationAccuracyMetres"
        private const val ADDRESS_ID = "addressId"
        private const val API_PARAMETERS = "ApiParameters"
        private const val API_PROVIDER = "ApiProvider"
        private const val ERROR_TYPE = "ErrorType"
        private const val IS_ACCURATE = "LocationIsAccurate"
        private const val IS_FRESH = "LocationIsFresh"
        private const val LOCATION_AGE_SEC = "LocationAgeSec"
        private const val LOCATION_MODULE = "Location"
        internal const val LEGACY_ADDRESS_MIGRATOR_MODULE = "LegacyAddressMigrator"
        private const val LOG_TYPE = "je_logtype"
        private const val MESSAGE = "Message"
        private const val MODULE = "Module"
        private const val MODULE_FEATURE = "ModuleFeature"
        private const val MIGRATED_ADDRESS_COUNT = "migratedAddressCount"
        private const val RESPONSE_TIME = "ResponseTime"
        private const val SUGGESTIONS_COUNT = "SuggestionsCount"
        private const val TOTAL_ADDRESS_COUNT = "totalAddresses"
    }
}

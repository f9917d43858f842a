/*
 * Classifies thrown exceptions into two error models: PlacesError for place lookups and
 * GeocodingError for geocoding. In both, an HTTP 404 becomes not-found, other HTTP codes keep
 * their message as an API error, and an IOException counts as a connection failure.
 */
package places

import app.geocoding.GeocodingApiError
import app.geocoding.GeocodingFailure
import app.geocoding.NotFound
import app.geocoding.SuggestionsNotFound
import errors.GeocodingError
import places.PlacesError.NotFound.RequestType.DETAILS
import places.PlacesError.NotFound.RequestType.SUGGESTIONS
import retrofit2.HttpException
import java.io.IOException

/**
 * Maps a throwable into one of [PlacesError] that can be later mapped to [UiError] type.
 */
internal fun Throwable.toPlacesError(): PlacesError {
    return when (this) {
        is HttpException -> {
            // A raw 404 always maps to DETAILS; only the SuggestionsNotFound branch below yields
            // SUGGESTIONS.
            if (this.code() == 404) {
                PlacesError.NotFound(DETAILS)
            } else {
                PlacesError.Api(this.message)
            }
        }

        is IOException -> {
            // Every IOException subtype, a socket timeout included, lands here as a connection
            // failure.
            PlacesError.Connection
        }

        is SuggestionsNotFound -> {
            PlacesError.NotFound(SUGGESTIONS)
        }

        is GeocodingFailure -> {
            PlacesError.Api(this.errorMessage)
        }

        else -> PlacesError.Unknown
    }
}

internal fun Throwable.toDisplayError(): GeocodingError {
    return when (this) {
        is HttpException -> {
            if (this.code() == 404) {
                GeocodingError.NotFound
            } else {
                GeocodingError.Api(this.message)
            }
        }

        is IOException -> {
            GeocodingError.Connection
        }

        is NotFound -> {
            GeocodingError.NotFound
        }

        is GeocodingApiError -> GeocodingError.Api(this.errorMessage)

        else -> GeocodingError.Unknown
    }
}

/**
 * Replaces an HTTP 404 with the SuggestionsNotFound singleton, which has its own
 * NotFound(SUGGESTIONS) branch in toPlacesError; any other throwable is returned as is.
 */
internal fun Throwable.unwrapNotFound(): Throwable {
    return if (this is HttpException && this.code() == 404) {
        SuggestionsNotFound
    } else {
        this
    }
}

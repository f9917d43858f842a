/*
 * Converts geolocation service results into GeocodingResponse values and turns errors into the
 * app's own types. toSuggestions runs toAddress on each result, and toAddress hands geometry and
 * properties to AddressMapper. mapError passes every non-HTTP error through unchanged.
 */
package geocoding

import address.client.AddressMapper
import app.geocoding.GeocodingResponse
import app.geocoding.NotFound
import com.renvalio.location.api.model.api.jet.ApiGeocodingDetailsResult
import com.renvalio.location.api.model.api.jet.ApiAddressDetailsFeature as ApiGeocodingResult
import retrofit2.HttpException

class GeocodingMapper {

    internal fun toAddress(apiGeocodingResult: ApiGeocodingResult): GeocodingResponse = GeocodingResponse(
        geometry = AddressMapper.toGeometry(apiGeocodingResult.geometry),
        properties = AddressMapper.toProperties(apiGeocodingResult.properties),
    )

    internal fun toSuggestions(apiGeocodingDetailsResult: ApiGeocodingDetailsResult): List<GeocodingResponse> {
        return apiGeocodingDetailsResult.results.map {
            toAddress(it)
        }
    }

    fun mapError(error: Throwable): Throwable = when (error) {
        is HttpException -> mapHttpException(error)
        else -> error
    }

    private fun mapHttpException(error: HttpException): Throwable {
        return when (error.code()) {
            // Only a 404 status is replaced by NotFound; a 500, for example, returns the original
            // HttpException.
            404 -> NotFound
            else -> error
        }
    }
}

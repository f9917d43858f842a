/*
 * Converts a Kong token API response into the domain token, returning null when the response is
 * missing or any of its three fields is absent.
 */
package app.token

import app.auth4.ApiKongTokenResponse
import auth.token2.DomainKongToken as ClientTokenInfo

class TokenMapper {
    fun toTokenModel(apiKongTokenResponse: ApiKongTokenResponse?): ClientTokenInfo? {
        if (apiKongTokenResponse == null) return null

        // Blank values count as missing here, so an access token or token type made only of
        // whitespace also gives null.
        return if (apiKongTokenResponse.accessToken.isNullOrBlank() || apiKongTokenResponse.expiresIn == null || apiKongTokenResponse.tokenType.isNullOrBlank()) {
            null
        } else {
            ClientTokenInfo(
                clientToken = apiKongTokenResponse.accessToken,
                expiresIn = apiKongTokenResponse.expiresIn,
                tokenType = apiKongTokenResponse.tokenType
            )
        }
    }
}

/*
 * Builds a Basic authorization value once, at construction, from the configured kongClientId. It
 * pairs that value with a fixed map holding grant_type and scope. A null client id makes the
 * constructor throw IllegalStateException.
 */
package auth.headers

import android.util.Base64
import app.config2.AppConfiguration
import java.util.HashMap

internal class BasicAuthHeaderProvider(
    dynamicConfig: AppConfiguration
) : HeaderProvider {

    private val authorization: String = buildBasicAuth(dynamicConfig.kongClientId)
    private val headers = hashMapOf(
        "grant_type" to "client_credentials",
        "scope" to "consumer_apis"
    )

    /**
     * Returns the same mutable map on every call, so changes made by a caller persist into later
     * calls.
     */
    override fun getHeaders2(): HashMap<String, String> = headers
    override fun getAuthorization(): String = authorization


    private fun buildBasicAuth(kongClientId: String?): String {
        val clientId = kongClientId
            ?: throw IllegalStateException("Kong Client ID is required for SmartGateway connection (check your AndroidManifest.xml")

        // NO_WRAP keeps the output free of line breaks, so it fits in one header value.
        val encodedClientId = Base64.encodeToString(
            clientId.toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )

        return "Basic $encodedClientId"
    }
}

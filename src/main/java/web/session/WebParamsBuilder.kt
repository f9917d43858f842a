/*
 * Builds the parameters sent to the web view: a token, a culture tag, a fixed platform value and
 * JSON metadata. buildParams wraps them with the refresh flag, while toQueryParams returns the
 * same keys as a plain map with isDeepLink always false.
 */
package web.session

import app.config2.CountryCode
import app.config2.localeOf
import app.core.LanguageRepository
import app.core.currentLanguageCode
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import web.params.WebViewParameters

internal class WebParamsBuilder(
    private val appLocaleManager: LanguageRepository,
    private val countryCode: CountryCode,
) {

    /**
     * Joins the current language code and the country's locale region with a hyphen, so "en" and
     * "GB" give "en-GB".
     */
    private fun cultureTag(): String =
        "${appLocaleManager.stateFlow.currentLanguageCode()}-${countryCode.localeOf().country}"

    fun buildParams(
        token: String?,
        isRefresh: Boolean,
        isDeeplink: Boolean,
    ): WebViewParameters {
        val parameters = HashMap<String, String>()
        // A null token is sent as an empty string, so the key is always present.
        parameters["jwt"] = token.orEmpty()
        parameters["culture"] = cultureTag()
        parameters["platform"] = "oneApp"
        parameters["metadata"] = buildJsonObject {
            put("isDeepLink", isDeeplink)
        }.toString()

        return WebViewParameters(parameters, isRefresh)
    }

    fun toQueryParams(token: String?): Map<String, String> {
        val metadata = buildJsonObject { put("isDeepLink", false) }
        return mapOf(
            "jwt" to token.orEmpty(),
            "culture" to cultureTag(),
            "platform" to "oneApp",
            "metadata" to metadata.toString(),
        )
    }
}

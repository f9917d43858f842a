/*
 * Turns a MenuUrlParams value into a URL string for loading a menu, choosing the builder by
 * subtype. Dynamic params give a relative path with the country and restaurant filled in. Manifest
 * and partial params are appended to the configured manifest base URL after its trailing slashes
 * are removed.
 */
package menu.repository

import androidx.compose.runtime.internal.StabilityInferred
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.text3.lowercaseName
import com.renvalio.experiment.fullstack.MenuSubCategoriesFeature
import java.net.URLEncoder

@StabilityInferred(parameters = 0)
class MenuUrlResolver(
    private val appConfiguration: AppConfiguration,
    private val countryCode: CountryCode,
    private val menuSubCategoriesFeature: MenuSubCategoriesFeature,
) {
    private fun String.encodeUtf8(): String = URLEncoder.encode(this, "utf-8")

    private fun buildDynamicUrl(params: MenuUrlParams.DynamicUrlParams): String {
        return "restaurant/{country_code}/{restaurant_id}/menu/dynamic"
            .replace("{country_code}", countryCode.lowercaseName())
            .replace("{restaurant_id}", params.restaurantId)
    }

    private suspend fun resolveManifestUrl(params: MenuUrlParams.ManifestUrlParams): String {
        val baseUrl = appConfiguration.networkUrls.manifestBaseUrl().trimEnd('/')
        val seoName = params.restaurantSeoName.lowercase().encodeUtf8()
        // The version string sits directly after the base URL with no separator; when the flag is
        // off it is empty.
        val apiVersion = if (params.appendApiVersion) menuSubCategoriesFeature.getApiVersion() else ""
        // A non-null manifestUrlWithLanguage is used as given and unencoded. Otherwise the name is
        // built from the SEO name: for example, "Pizza Place" becomes "pizza+place", giving base +
        // version + "/pizza+place_" + the country code's lowercaseName + "_manifest.json".
        return if (params.manifestUrlWithLanguage != null) {
            baseUrl + apiVersion + "/" + params.manifestUrlWithLanguage
        } else {
            baseUrl + apiVersion + "/" + seoName + "_" + countryCode.lowercaseName() + "_manifest.json"
        }
    }

    private fun resolvePartialUrl(params: MenuUrlParams.PartialUrlParams): String {
        // The whole partial URL is form-encoded, so any "/" inside it becomes "%2F".
        return appConfiguration.networkUrls.manifestBaseUrl().trimEnd('/') + "/" + params.partialUrl.encodeUtf8()
    }

    suspend fun resolveUrl(param: MenuUrlParams): String {
        return when (param) {
            is MenuUrlParams.ManifestUrlParams -> resolveManifestUrl(param)
            is MenuUrlParams.PartialUrlParams -> resolvePartialUrl(param)
            is MenuUrlParams.DynamicUrlParams -> buildDynamicUrl(param)
        }
    }
}

/*
 * Builds content report URLs. The base comes from the SupportLinkProvider's configured function
 * applied to the current app language, and each request-specific value is then appended as a query
 * parameter. Both public builders fill a topic and partner fields and share the same assembly
 * path.
 */
package reporting

import android.net.Uri
import app.core.LanguageRepository
import app.support2.SupportLinkProvider

class ContentReportUrlBuilder(
    private val contentReportUrlConfig: SupportLinkProvider,
    private val appLocaleManager: LanguageRepository,
) {
    private fun buildUrl(params: Map<String, String>): String {
        val config = contentReportUrlConfig.get()
        // The language is read from stateFlow at call time, so a language change affects later
        // URLs without recreating this builder.
        val builder = Uri.parse(config(appLocaleManager.stateFlow.value.appLanguage)).buildUpon()
        // appendQueryParameter encodes each key and value. mapOf keeps insertion order, so
        // parameters appear in the listed order.
        params.forEach { (k, v) -> builder.appendQueryParameter(k, v) }
        return builder.build().toString()
    }

    fun buildReportUrl(
        partnerId: String,
        partnerName: String,
        identifier: String,
        info: String,
    ): String = buildUrl(
        mapOf(
            "topic" to ReportTopic.MENU.value,
            "partnerId" to partnerId,
            "partnerName" to partnerName,
            "identifier" to identifier,
            "info" to info,
        ),
    )

    /**
     * Sends the seller-information topic with only the partner name and id, with no identifier or
     * info.
     */
    fun buildSellersInformationUrl(partnerName: String, partnerId: String): String =
        buildUrl(
            mapOf(
                "topic" to ReportTopic.SELLERS_INFORMATION.value,
                "partnerName" to partnerName,
                "partnerId" to partnerId,
            ),
        )
}

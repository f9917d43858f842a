/*
 * Holds the optional context blocks attached to a help analytics event, each under its own
 * cx_-prefixed JSON key. Every block defaults to null, so callers fill in only the parts they
 * know.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class AnalyticEventContext(
    @SerializedName("cx_feature") val feature: HelpContextFeature? = null,
    @SerializedName("cx_partner") val partner: HelpContextPartner? = null,
    @SerializedName("cx_order") val order: HelpContextOrder? = null,
    @SerializedName("cx_flow") val flow: HelpContextFlow? = null,
    @SerializedName("cx_contactReason") val contactReason: HelpContextContactReason? = null,
    @SerializedName("cx_resolution") val resolution: HelpContextResolution? = null,
    @SerializedName("cx_csat") val csat: HelpContextCsat? = null,
    @SerializedName("cx_article") val article: HelpContextArticle? = null,
)

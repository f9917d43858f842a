package app.helpcontext.model

import ji.c_2

/**
 * Every context part defaults to null, so an event can be built with only the parts that apply to
 * it.
 */
data class AnalyticEventContext(
    @c_2("cx_feature") val feature: HelpContextFeature? = null,
    @c_2("cx_partner") val partner: HelpContextPartner? = null,
    @c_2("cx_order") val order: HelpContextOrder? = null,
    @c_2("cx_flow") val flow: HelpContextFlow? = null,
    @c_2("cx_contactReason") val contactReason: HelpContextContactReason? = null,
    @c_2("cx_resolution") val resolution: HelpContextResolution? = null,
    @c_2("cx_csat") val csat: HelpContextCsat? = null,
    @c_2("cx_article") val article: HelpContextArticle? = null,
)

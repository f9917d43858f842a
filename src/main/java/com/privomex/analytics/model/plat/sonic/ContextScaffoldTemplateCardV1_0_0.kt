/*
 * Serializable context describing a template card; both fields default to null, so either may be
 * absent from decoded input.
 */
package com.privomex.analytics.model.plat.sonic

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextScaffoldTemplateCardV1_0_0 constructor(
    val templateId: String? = null,
    val isComingSoon: Boolean? = null
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.plat.sonic/cx_scaffoldTemplateCard/jsonschema/1-0-0"

}

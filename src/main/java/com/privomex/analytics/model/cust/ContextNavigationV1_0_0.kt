package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextNavigationV1_0_0(
    val name: String
) : SelfDescribing {

    override fun getSchemaUri() = "iglu:jet.cust/cx_navigation/jsonschema/1-0-0"
}

/*
 * Holds one discovery component (a name, a type and an optional id and value) as a serializable
 * data class, and reports a fixed schema string at version 1-0-1.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextDiscoveryComponentV1_0_1(
        private val name: String,
        private val type: Type,
        private val id: String? = null,
        private val value: String? = null
) : SelfDescribing {

    /**
     * Each constant is serialized under its lowercase SerialName, so LIST is written as list and
     * DUALVIEW as dualview.
     */
    @Serializable
    enum class Type {
        @SerialName("list")
        LIST,

        @SerialName("carousel")
        CAROUSEL,

        @SerialName("map")
        MAP,

        @SerialName("dualview")
        DUALVIEW
    }

    override val schema: String
        get() = "iglu:jet.cust.discovery/cx_discoveryComponent/jsonschema/1-0-1"
}

/*
 * Holds the same discovery component fields as the 1-0-1 class, but its enum has one more type and
 * its schema string reports version 1-0-2.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextDiscoveryComponentV1_0_2(
        private val name: String,
        private val type: Type,
        private val id: String? = null,
        private val value: String? = null
) : SelfDescribing {

    @Serializable
    enum class Type {
        @SerialName("list")
        LIST,

        @SerialName("carousel")
        CAROUSEL,

        @SerialName("map")
        MAP,

        @SerialName("dualview")
        DUALVIEW,

        /**
         * WEBVIEW is the only constant that the 1-0-1 enum lacks, so a webview component can only
         * be expressed through this class.
         */
        @SerialName("webview")
        WEBVIEW
    }

    override val schema: String
        get() = "iglu:jet.cust.discovery/cx_discoveryComponent/jsonschema/1-0-2"
}

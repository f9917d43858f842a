/*
 * Describes a discovery component by its required name and type, plus an optional id and value
 * that default to null, as a serializable self-describing context under a fixed schema.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextDiscoveryComponentV1_0_0(
    @Required private val name: String,
    @Required private val type: Type,
    private val id: String? = null,
    private val value: String? = null
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust.discovery/cx_discoveryComponent/jsonschema/1-0-0"

    /**
     * Allowed component types.
     */
    @Serializable
    enum class Type {
        /**
         * Each constant is written and read by its lowercase serial name, such as "list", rather
         * than by the Kotlin constant name.
         */
        @SerialName("list")
        LIST,

        @SerialName("carousel")
        CAROUSEL,

        @SerialName("map")
        MAP
    }
}

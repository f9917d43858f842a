/*
 * Carries a navigation context: a required name plus optional source, direction and position, each
 * null unless passed. Implementing SelfDescribing pairs the data with its schema URI.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Navigation context, serialized against the cx_navigation 1-1-0 schema.
 */
@Serializable
data class ContextNavigationV1_1_0(
    private val name: String,
    private val source: Source? = null,
    private val direction: Direction? = null,
    private val position: Position? = null,
) : SelfDescribing {
    /**
     * A getter with no backing field, so kotlinx.serialization leaves it out of the encoded
     * fields.
     */
    override val schema: String
        get() = "iglu:jet.cust/cx_navigation/jsonschema/1-1-0"

    @Serializable
    enum class Source {
        @SerialName("carousel")
        CAROUSEL,

        /**
         * The wire value keeps its hyphen, unlike the constant name.
         */
        @SerialName("pre-applied")
        PRE_APPLIED,
    }

    @Serializable
    enum class Direction {
        @SerialName("left")
        LEFT,

        @SerialName("right")
        RIGHT,

        @SerialName("up")
        UP,

        @SerialName("down")
        DOWN,
    }

    @Serializable
    enum class Position {
        @SerialName("top")
        TOP,

        @SerialName("end")
        END,
    }
}

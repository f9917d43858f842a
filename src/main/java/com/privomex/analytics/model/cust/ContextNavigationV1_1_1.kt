/*
 * Carries the same navigation context as the 1-1-0 model but tags it with the 1-1-1 schema. The
 * one difference is that Position also accepts bottom.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Navigation context, serialized against the cx_navigation 1-1-1 schema.
 */
@Serializable
data class ContextNavigationV1_1_1(
    private val name: String,
    private val source: Source? = null,
    private val direction: Direction? = null,
    private val position: Position? = null,
) : SelfDescribing {
    /**
     * Names version 1-1-1, the only model here whose Position includes BOTTOM.
     */
    override val schema: String
        get() = "iglu:jet.cust/cx_navigation/jsonschema/1-1-1"

    @Serializable
    enum class Source {
        @SerialName("carousel")
        CAROUSEL,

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

        /**
         * Absent from the 1-1-0 model, so a bottom position needs this class.
         */
        @SerialName("bottom")
        BOTTOM,
    }
}

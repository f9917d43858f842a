package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The information about a Braze component.
 *
 * @property id A unique identifier for the component.
 * @property type The semantic type of the component.
 * @property errorType The cause of an error when attempting to present the component.
 * @property cardsCount The number of cards displayed on the component.
 * @property source The source entries of the component.
 */
@Serializable
public data class ContextBrazeComponentV1_2_0(
    val id: String,
    val type: Type,
    val errorType: String? = null,
    val cardsCount: Int? = null,
    val source: List<Sourc>? = null,
) : SelfDescribing {
    /**
     * This URI names version 1-2-0, and the fields above, including source, must match it.
     */
    override val schema: String get() = "iglu:jet.cust/cx_brazeComponent/jsonschema/1-2-0"

    /** The semantic type of a Braze component. */
    @Serializable
    public enum class Type {
        /**
         * Each serial name is the lowercase value written to JSON. Changing one alters every
         * emitted payload, while renaming a constant changes nothing on the wire.
         */
        @SerialName("list")
        LIST,

        @SerialName("carousel")
        CAROUSEL,

        @SerialName("overlay")
        OVERLAY,
    }

    /** A single source entry, serialized as its plain string value. */
    @JvmInline
    @Serializable
    public value class Sourc(public val value: String)
}

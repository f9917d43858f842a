/*
 * Holds the attributes of a dynamic content template as a serializable context entity whose schema
 * property names its Iglu schema, while the nested enum and value class type the action fields.
 */
package com.privomex.analytics.model.cust.growth

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

/**
 * Context for describing attributes of a dynamic content template.
 */
@Serializable
public data class ContextDynamicContentV1_0_0(
    private val contentId: String,
    private val templateId: String? = null,
    private val actionType: ActionType? = null,
    private val actionTargetType: List<ActionTargetTyp>? = null,
    private val trigger: String? = null
) : SelfDescribing {
    /**
     * A getter with no backing field, so it is left out of the serialized output.
     */
    override val schema: String get() = "iglu:jet.cust.growth/cx_dynamicContent/jsonschema/1-0-0"

    @Serializable
    public enum class ActionType {
        @SerialName("primary_cta")
        PRIMARY_CTA,

        @SerialName("secondary_cta")
        SECONDARY_CTA,

        @SerialName("backdropClick")
        BACKDROPCLICK;
    }

    /**
     * Serialized as the bare string rather than as an object with a value field.
     */
    @Serializable
    @JvmInline
    public value class ActionTargetTyp(public val value: String)
}

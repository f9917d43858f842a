/*
 * Serializable context naming one help-centre feature, tied to a fixed Iglu schema URI at version
 * 1-0-1.
 */
package com.privomex.analytics.model.care.helpcentre

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextFeatureV1_0_1(
    val name: Name,
) : SelfDescribing {
    @Serializable
    enum class Name {
        /**
         * Serialization writes and reads these SerialName strings rather than the constant names,
         * so HELPCENTRE becomes "helpCentre".
         */
        @SerialName("helpCentre")
        HELPCENTRE,
        @SerialName("helpAssistant")
        HELPASSISTANT,
        @SerialName("helpAutomation")
        HELPAUTOMATION,
        @SerialName("aiAssistant")
        AIASSISTANT,
        @SerialName("helpChatbot")
        HELPCHATBOT,
    }

    override val schema: String
        get() = "iglu:jet.care.helpcentre/cx_feature/jsonschema/1-0-1"
}

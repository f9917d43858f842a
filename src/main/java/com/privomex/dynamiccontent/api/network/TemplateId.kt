package com.privomex.dynamiccontent.api.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * These [SerialName] values are used to convert the enum values to and from the JSON keys.
 */
@Serializable
enum class TemplateId {
    /**
     * Only "popupV1" decodes; any other string fails under default Json settings.
     */
    @SerialName("popupV1")
    POPUP_V1,
}

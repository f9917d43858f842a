/*
 * Holds a UI component context entity for kotlinx serialization. Only name is required, and type,
 * id and position default to null. The SelfDescribing schema string is computed on each read.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Describes a UI component.
 */
@Serializable
data class ContextComponentV1_0_2(
    /** Component name. */
    val name: String,
    /** Component type. */
    val type: Type? = null,
    /** Component id. */
    val id: String? = null,
    /** Component position. */
    val position: Int? = null
) : SelfDescribing {
    // Getter only, so the schema URI is not serialized as a field.
    override val schema: String
        get() = "iglu:jet/cx_component/jsonschema/1-0-2"

    /**
     * Serialized by each constant's SerialName string, not its Kotlin name, so decoding accepts
     * only those exact lowercase or camelCase strings.
     */
    @Serializable
    enum class Type {
        @SerialName("alert") ALERT,
        @SerialName("banner") BANNER,
        @SerialName("dialog") DIALOG,
        @SerialName("form") FORM,
        @SerialName("list") LIST,
        @SerialName("header") HEADER,
        @SerialName("footer") FOOTER,
        @SerialName("breadcrumb") BREADCRUMB,
        @SerialName("carousel") CAROUSEL,
        @SerialName("map") MAP,
        @SerialName("basket") BASKET,
        @SerialName("toggle") TOGGLE,
        @SerialName("menu") MENU,
        @SerialName("tab") TAB,
        /**
         * Here the encoded form keeps a capital B, "sideBar", so SIDEBAR is written that way.
         */
        @SerialName("sideBar") SIDEBAR,
        @SerialName("button") BUTTON,
        @SerialName("searchBar") SEARCHBAR,
        @SerialName("notification") NOTIFICATION
    }
}

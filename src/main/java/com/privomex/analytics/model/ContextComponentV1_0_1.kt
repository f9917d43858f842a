/*
 * Serializable component context for iglu schema 1-0-1, with the same fields as the 1-0-0 model
 * but a wider Type set. Only name is required; absent optional fields decode as null.
 */
package com.privomex.analytics.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextComponentV1_0_1 (
  val name: String,
  val type: Type? = null,
  val id: String? = null,
  val position: Int? = null,
  ) : SelfDescribing {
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
      @SerialName("sideBar") SIDEBAR,
      /**
       * The button and searchBar values exist only in this Type, and SEARCHBAR serializes in camel
       * case as "searchBar".
       */
      @SerialName("button") BUTTON,
      @SerialName("searchBar") SEARCHBAR,
    
    }
    /**
     * Fixed URI whose 1-0-1 version segment identifies this payload's shape.
     */
    override val schema: String
      get() = "iglu:jet/cx_component/jsonschema/1-0-1"
  }

/*
 * Describes an opt-in prompt event as a serializable payload tagged with its schema. Every field
 * is optional and defaults to null, so an instance built with no arguments is valid, and each enum
 * fixes the string written for its value.
 */
package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextOptInV1_0_0(
  private val name: Name? = null,

  private val ctaType: CtaType? = null,

  private val userAction: UserAction? = null
) : SelfDescribing {

  /**
   * Reports version 1-0-0, which here pairs with all three fields being nullable.
   */
  override val schema: String get() = "iglu:jet.cust/cx_optIn/jsonschema/1-0-0"

  @Serializable
  enum class Name {
    @SerialName("onboarding")
    ONBOARDING,

    @SerialName("afterOrder")
    AFTERORDER,

    @SerialName("afterOrderVariant")
    AFTERORDERVARIANT,
  }

  @Serializable
  enum class CtaType {
    @SerialName("primary")
    PRIMARY,

    @SerialName("secondary")
    SECONDARY,
  }

  @Serializable
  enum class UserAction {
    @SerialName("allow")
    ALLOW,

    @SerialName("deny")
    DENY,

    @SerialName("later")
    LATER,
  }
}

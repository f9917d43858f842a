/*
 * Describes the same opt-in prompt payload as the 1-0-0 model, except that name has no default, so
 * it must be given when constructing and must be present when decoding.
 */
package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextOptInV1_0_1(
  private val name: Name,

  private val ctaType: CtaType? = null,

  private val userAction: UserAction? = null
) : SelfDescribing {

  /**
   * Reports version 1-0-1, whose only difference from 1-0-0 in this class is the required name.
   */
  override val schema: String get() = "iglu:jet.cust/cx_optIn/jsonschema/1-0-1"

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

package com.privomex.analytics.model.cust.discovery

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

/**
 * Self-describing vertical context entity.
 *
 * @property name vertical name
 * @property position position of the vertical
 * @property source where the vertical came from
 * @property campaignName name of the campaign
 * @property type type of the landing page
 */
@Serializable
data class ContextVerticalV1_2_0(
  val name: String,
  val position: Int? = null,
  val source: Source? = null,
  val campaignName: String? = null,
  val type: Type? = null
) : SelfDescribing {

  @Serializable
  enum class Source {
    @SerialName("user")
    USER,
    @SerialName("pre-applied")
    PRE_APPLIED,
    /**
     * The serialized value keeps its spaces and must match the schema's enum text exactly; the
     * Kotlin constant name is never written out.
     */
    @SerialName("serp multi banner")
    SERP_MULTI_BANNER
  }

  @Serializable
  enum class Type {
    @SerialName("landing")
    LANDING,
    @SerialName("verticalLanding")
    VERTICALLANDING
  }

  /**
   * Iglu URI for version 1-2-0; the fields and enum values here must stay in step with it.
   */
  override val schema: String
    get() = "iglu:jet.cust.discovery/cx_vertical/jsonschema/1-2-0"
}
